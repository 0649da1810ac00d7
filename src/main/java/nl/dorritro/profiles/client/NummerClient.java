/*
 * Reads play data for a numeric channel, and raw song data by key, from "/nummer".
 */
package nl.dorritro.profiles.client;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonPlay;
import nl.dordalix.models.JsonRawSong;

public class NummerClient extends Client {

    public NummerClient(Servers servers, CookieJar cookieJar, String domain) {
        super(servers, "/nummer", cookieJar, domain);
    }

    /**
     * Channel and start are appended as plain numbers, e.g. channel 3 and start 100 give
     * "/play/channel/3/start/100".
     */
    public void getPlay(Canceller canceller, int channel, long start, ResultHandler<JsonPlay> resultHandler, ErrorHandler errorHandler) {
        get(canceller, "/play/channel/" + channel + "/start/" + start, JsonPlay.class, resultHandler, errorHandler);
    }

    public void getRaw(Canceller canceller, String key, ResultHandler<JsonRawSong> resultHandler, ErrorHandler errorHandler) {
        get(canceller, "/raw/key/" + WebUtil.urlEncode(key), JsonRawSong.class, resultHandler, errorHandler);
    }

}
