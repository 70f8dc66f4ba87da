/*
 * Carries one complaint for Gson to turn into the posted JSON, so each field name is a JSON key.
 * It has setters only; its values are read back just by serialisation.
 */
package com.privavel.bean;

/** The feedback JSON that is posted to the feedback server. */
public class Feedback {
    private int errid;
    /**
     * The tests expect 0 for a live item and 1 for a VOD item.
     */
    private int videotype;
    private int videoid;
    /**
     * The tests expect seconds, not milliseconds.
     */
    private long utctime;
    private String videoName;
    private String src;
    private String username;
    /**
     * The tests expect -1 here, and "-1" in episode, for a live item.
     */
    private int season;
    private String episode;

    public void setErrid(int errid) {
        this.errid = errid;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }
}
