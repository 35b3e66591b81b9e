/*
 * Holds one score entry (name, points, level) and orders entries with the highest points first,
 * breaking ties by the higher level.
 */
package com.alvivio.game.highscore;

public class HighScore implements Comparable<HighScore>
{

    public int version;
    public String name;
    public int points;
    public int level;



    public HighScore( )
    {
    }



    public HighScore( String name, int points, int level )
    {
        this.name = name;
        this.points = points;
        this.level = level;
    }



    @Override
    public int compareTo( HighScore o )
    {
        // The other entry's value minus this one's: 500 points against 300 gives -200, so the 500
        // entry sorts first.
        int d = o.points - points;
        if ( d == 0 )
            d = o.level - level;
        return d;
    }

}
