// Stand-in for Xiaomi MiPush SDK's com.xiaomi.channel.commonutils.logger.LoggerInterface (not
// served by any registry): the methods the app implements.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void log(String content);

    void log(String content, Throwable throwable);
}
