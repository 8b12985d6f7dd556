/*
 * Checks the user REST control's JSON replies to leaving or joining a community, to a plain GET,
 * and to a request for a user other than the current one. Each test signs in as administrator and
 * looks for text in the reply.
 */
package com.lansadex.portalpages.rest.user;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class UserRESTTest
{
    static String PostJSON(PortalClient client, String strJSON)
    {
        // Sends the JSON as a UTF-8 request body with the application/json content type, addressed
        // to user=current, and returns the body as text.
        return client.SendBody(PortalClient.PORTAL + "?open=space&name=UserREST&control=UserREST&user=current", "application/json",
            strJSON.getBytes(StandardCharsets.UTF_8)).GetBodyAsString();
    }

    @Test
    void LeavingACommunityAnswersItsIDAsJSON()
    {
        String strJSON = PostJSON(PortalClient.Administrator(), "{\"user\": {\"leavecommunityid\": \"1\"}}");
        assertTrue(strJSON.contains("\"leavecommunityid\": \"1\""), strJSON);
    }

    @Test
    void JoiningACommunityThatIsNotStoredAnswersTheJoinError()
    {
        // The id 987654 is taken to be unstored, so the reply must carry the join error code 2540.
        String strJSON = PostJSON(PortalClient.Administrator(), "{\"user\": {\"joincommunityid\": \"987654\"}}");
        assertTrue(strJSON.contains("\"code\": \"2540\""), strJSON);
    }

    @Test
    void AGetAnswersTheNotPostError()
    {
        String strJSON = PortalClient.Administrator().Get("open=space&name=UserREST&control=UserREST&user=current");
        assertTrue(strJSON.contains("\"code\": \"1020\""), strJSON);
    }

    @Test
    void AUserOtherThanTheCurrentOneIsRefused()
    {
        String strJSON = PortalClient.Administrator().Get("open=space&name=UserREST&control=UserREST&user=5");
        assertTrue(strJSON.contains("\"error\""), strJSON);
        // The reply must be an error other than 1020, showing the refusal comes from the user
        // check rather than from the request being a GET.
        assertTrue(!strJSON.contains("\"code\": \"1020\""), strJSON);
    }
}
