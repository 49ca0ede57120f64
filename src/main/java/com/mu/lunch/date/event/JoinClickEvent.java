/*
 * Pairs a club id with a join flag. The id is fixed after construction, while setJoin can change
 * the flag later.
 */
package com.mu.lunch.date.event;

public class JoinClickEvent {
    private boolean join;
    private String cId;
    /**
     * Argument order is id first, then the flag.
     */
    public JoinClickEvent(String cid,boolean join) {
        this.join = join;
        this.cId = cid;
    }

    public boolean isJoin() {
        return join;
    }

    public String getcId() {
        return cId;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }
}
