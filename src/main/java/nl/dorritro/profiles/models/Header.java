package nl.dorritro.profiles.models;

import java.util.Date;

import nl.dorritro.profiles.itf.RecyclerEntry;

/**
 * A date header row above the interests of that day.
 */
public class Header implements RecyclerEntry {
    private Date date;

    public Header(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    /**
     * TYPE_HEADER marks this entry as a date row among the other RecyclerEntry kinds.
     */
    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
