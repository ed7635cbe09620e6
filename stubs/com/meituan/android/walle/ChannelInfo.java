// Stand-in for Walle's ChannelInfo (the Walle reader is not served by any registry): the channel
// read from an APK's signing block.
package com.meituan.android.walle;

public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
