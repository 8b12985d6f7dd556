package com.lansadex.portalpages.rest.user;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.uiinfrastructure.web.PortalDispatcher;
import com.lansadex.uiinfrastructure.web.PortalRequest;

class UserRESTTest
{
    static String PostJSON(PortalClient client, String strJSON)
    {
        PortalRequest request = new PortalRequest("POST", PortalClient.PORTAL + "?open=space&name=UserREST&control=UserREST&user=current")
            .SetHeader("Host", "127.0.0.1:8080").SetHeader("Content-Type", "application/json")
            .SetCookie(PortalDispatcher.SESSION_COOKIE, client.GetSessionID()).SetBody(strJSON.getBytes(StandardCharsets.UTF_8));
        return client.GetDispatcher().Dispatch(request).GetBodyAsString();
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
        assertTrue(!strJSON.contains("\"code\": \"1020\""), strJSON);
    }
}
