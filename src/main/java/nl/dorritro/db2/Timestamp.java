/*
 * Holds a millisecond count, by default the current system time, and prints it through
 * java.util.Date in the default time zone.
 */
package nl.dorritro.db2;

import java.util.Date;

public class Timestamp
{
    private long ms;

    public Timestamp()
    {
        ms = System.currentTimeMillis();
    }

    public Timestamp(long ms)
    {
        this.ms = ms;
    }

    public long getMs()
    {
        return this.ms;
    }

    @Override
    public String toString()
    {
        return new Date(ms).toString();
    }
}
