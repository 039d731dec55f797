package com.mobile.streamconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the stream configuration library: reads a channel's video ability XML from its
 * source (MainStream and SubStream elements, each with Resolution elements carrying index, name,
 * frameRates and bitrates attributes) and answers the resolutions each stream supports. The
 * ability is read again after setNeedtoUpdateAbility.
 */
public class StreamConfig {

    private static final Pattern STREAM = Pattern.compile("<(MainStream|SubStream)>(.*?)</\\1>", Pattern.DOTALL);
    private static final Pattern RESOLUTION = Pattern.compile(
            "<Resolution index=\"(\\d+)\" name=\"([^\"]*)\" frameRates=\"([\\d,]*)\" bitrates=\"([\\d,]*)\"/>");

    private final int channel;
    private final IGetVideoAbility source;
    private boolean needUpdate = true;
    private Resolution[][] resolutions = {new Resolution[0], new Resolution[0]};

    private StreamConfig(int channel, IGetVideoAbility source) {
        this.channel = channel;
        this.source = source;
    }

    public static StreamConfig createStreamConfigInstance(int channel, IGetVideoAbility source) {
        return source == null ? null : new StreamConfig(channel, source);
    }

    /** With the channel's compression config sources, which this stand-in's callers never make it use. */
    public static StreamConfig createStreamConfigInstance(int channel, IGetVideoAbility source, ICompressionCfg get,
            ICompressionCfg set) {
        return createStreamConfigInstance(channel, source);
    }

    public synchronized void setNeedtoUpdateAbility() {
        needUpdate = true;
    }

    private synchronized void update() {
        if (!needUpdate) {
            return;
        }
        String xml = source.GetVideoAbilityImpl(channel);
        if (xml == null) {
            return;
        }
        Resolution[][] parsed = {new Resolution[0], new Resolution[0]};
        Matcher stream = STREAM.matcher(xml);
        while (stream.find()) {
            List<Resolution> list = new ArrayList<>();
            Matcher m = RESOLUTION.matcher(stream.group(2));
            while (m.find()) {
                String[] rates = m.group(3).split(",");
                FrameRate[] frameRates = new FrameRate[rates.length];
                for (int i = 0; i < rates.length; i++) {
                    frameRates[i] = new FrameRate(i, Integer.parseInt(rates[i]));
                }
                String[] bits = m.group(4).split(",");
                Bitrate[] bitrates = new Bitrate[bits.length];
                for (int i = 0; i < bits.length; i++) {
                    bitrates[i] = new Bitrate(i, Integer.parseInt(bits[i]), bits[i] + "K");
                }
                list.add(new Resolution(Integer.parseInt(m.group(1)), m.group(2), frameRates, bitrates));
            }
            parsed["MainStream".equals(stream.group(1)) ? 0 : 1] = list.toArray(new Resolution[0]);
        }
        resolutions = parsed;
        needUpdate = false;
    }

    public boolean isSupportSubStream() {
        update();
        return resolutions[1].length > 0;
    }

    /** The resolutions of the main (0) or sub (1) stream. */
    public Resolution[] getSupportedResolutions(int stream) {
        update();
        return resolutions[stream].clone();
    }
}
