package com.oblatix.stream;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the stream client: holds the play tokens that cloud streams use up (one a start),
 * knows which devices are playing (the preconnect state), and keeps the scenario reports it is
 * given.
 */
public class EZStreamClientManager {

    private final Deque<String> tokens = new ArrayDeque<>();
    private final Set<String> playing = new HashSet<>();
    private final List<ScenarizedInfo> reports = new ArrayList<>();

    public synchronized void setTokens(String[] newTokens) {
        tokens.clear();
        if (newTokens != null) {
            for (String token : newTokens) {
                if (token != null && !token.isEmpty()) {
                    tokens.add(token);
                }
            }
        }
        notifyAll();
    }

    /** Takes one token, waiting up to timeoutMs for tokens to be set; null when none came. */
    public synchronized String takeToken(long timeoutMs) {
        long until = System.currentTimeMillis() + timeoutMs;
        try {
            while (tokens.isEmpty() && System.currentTimeMillis() < until) {
                wait(Math.max(1, until - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return tokens.poll();
    }

    public synchronized boolean hasTokens() {
        return !tokens.isEmpty();
    }

    public synchronized void setPlaying(String serial, boolean on) {
        if (on) {
            playing.add(serial);
        } else {
            playing.remove(serial);
        }
    }

    public synchronized boolean isPlayingWithPreconnect(String serial) {
        return playing.contains(serial);
    }

    /** A P2P preview of the device is running (channels share the device's link). */
    public synchronized boolean isP2PPreviewing(String serial, int channelNo) {
        return playing.contains(serial);
    }

    public synchronized void clearPreconnectInfo(String serial) {
        playing.remove(serial);
    }

    public synchronized void addScenarized(ScenarizedInfo info) {
        if (info != null) {
            reports.add(info);
        }
    }

    public synchronized List<ScenarizedInfo> getScenarized() {
        return new ArrayList<>(reports);
    }

    public synchronized void finiLib() {
        tokens.clear();
        playing.clear();
        reports.clear();
    }
}
