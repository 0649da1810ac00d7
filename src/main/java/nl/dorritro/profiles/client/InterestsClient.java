/*
 * Talks to "/profiles/interests": posts interest, reset and share-level requests, and reads
 * aggregations and paged interest lists. Each call passes a sub-path, a body where needed and the
 * expected result type to the inherited get or post. Gson TypeTokens supply the type on reads,
 * while posts pass a class literal.
 */
package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonInterest;
import nl.dordalix.models.JsonInterests;
import nl.dordalix.models.JsonInterestsAggregations;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.JsonItemInterest2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostInterest2;
import nl.dordalix.models.request.PostShareLevel2;

public class InterestsClient extends Client {

    public InterestsClient(Servers servers, CookieJar jar, String domain) {
        super(servers, "/profiles/interests", jar, domain);
    }

    /**
     * The v3 and v4 endpoints take the same PostInterest2 body but are read into different models,
     * JsonInterest and JsonItemInterest2.
     */
    public void postInterestv3(Canceller canceller, PostInterest2 post,
                               ResultHandler<JsonInterest> resultHandler,
                               ErrorHandler errorHandler) {
        post(canceller, "/interest_v3", post, JsonInterest.class, resultHandler, errorHandler);
    }

    public void postInterestv4(Canceller canceller, PostInterest2 post,
                               ResultHandler<JsonItemInterest2> resultHandler,
                               ErrorHandler errorHandler) {
        post(canceller, "/interest_v4", post, JsonItemInterest2.class, resultHandler, errorHandler);
    }

    public void postReset(Canceller canceller, PostInterest2 post,
                          ResultHandler<JsonResponse> resultHandler,
                          ErrorHandler errorHandler) {
        post(canceller, "/reset_v2", post, JsonResponse.class, resultHandler, errorHandler);
    }

    public void postSharelevel(Canceller canceller, PostShareLevel2 post,
                               ResultHandler<JsonItemInterest> resultHandler,
                               ErrorHandler errorHandler) {
        post(canceller, "/sharelevel_v2", post, JsonItemInterest.class, resultHandler, errorHandler);
    }

    public void getAggregations(Canceller canceller,
                                ResultHandler<JsonInterestsAggregations> resultHandler,
                                ErrorHandler errorHandler) {
        // The anonymous TypeToken subclass is how Gson captures a Type; for a non-generic class
        // like this one it names the same type as JsonInterestsAggregations.class.
        Type type = new TypeToken<JsonInterestsAggregations>() {
        }.getType();
        get(canceller, "/aggregations", type, resultHandler, errorHandler);
    }

    /**
     * Narrows the aggregations to one key, with the artist name URL-encoded into the path.
     */
    public void getAggregations(Canceller canceller, String artistname,
                                ResultHandler<JsonInterestsAggregations> resultHandler,
                                ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonInterestsAggregations>() {
        }.getType();
        get(canceller, "/aggregations/key/" + WebUtil.urlEncode(artistname), type, resultHandler, errorHandler);
    }

    /**
     * Only key is encoded; start and type are appended as given, e.g. start 40 and type "x" end
     * the path with "/start/40/type/x". Note that the result handler comes before the query
     * arguments in this signature.
     */
    public void getList(Canceller canceller,
                               ResultHandler<JsonInterests> resultHandler,
                               String key, long start, String type,
                               ErrorHandler errorHandler) {
        Type resultType = new TypeToken<JsonInterests>() {
        }.getType();
        get(canceller, "/list/key/" + WebUtil.urlEncode(key) + "/start/" + start + "/type/" + type,
                resultType, resultHandler, errorHandler);
    }
}
