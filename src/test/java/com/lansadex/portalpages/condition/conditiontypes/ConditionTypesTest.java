/*
 * Tests experience rules, each of which gives the test's own sub-portal (m_nExperience) to a
 * session whose sign-in meets its conditions. Condition stores a single typed condition and Join
 * stores an OR or AND of expressions. Rule turns a join into a named rule with the experience as
 * its action, so conditions are built before the rule that uses them. Sign-ins go through a new
 * PortalDispatcher with a chosen user agent and remote address, and the test reads the sub-portal
 * the session got. Every expression id is recorded in m_rules and removed after each test, because
 * the store is shared.
 */
package com.lansadex.portalpages.condition.conditiontypes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IPTExpression;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.lansadex.uiinfrastructure.web.PortalDispatcher;
import com.lansadex.uiinfrastructure.web.PortalRequest;
import com.lansadex.uiinfrastructure.web.PortalResponse;

class ConditionTypesTest
{
    private final List<Integer> m_rules = new ArrayList<Integer>();
    private final IPTSession m_session = PortalClient.AdminSession();
    /**
     * JUnit creates a new instance for each test by default, so each test adds its own sub-portal
     * and compares against it.
     */
    private final int m_nExperience = PTStore.Add(new PTObject(PTStore.SUBPORTAL, 0, "Rule Experience"));

    // the store is shared by all tests: the rules leave it again
    @AfterEach
    void RemoveRules()
    {
        for (Integer id : m_rules)
            PTStore.Remove(PTStore.EXPRESSION, id.intValue());
    }

    // A condition as the rule editor stores it: its type and a value of the type's value type.
    private int Condition(int nTypeID, int nValueType, Object value)
    {
        IPTExpression condition = (IPTExpression) m_session.GetExpressions().Create(2);
        condition.SetConditionTypeID(nTypeID);
        condition.SetConditionValue(nValueType, value);
        condition.Store();
        // Recorded so RemoveRules takes the condition out of the store again after the test.
        m_rules.add(Integer.valueOf(condition.GetObjectID()));
        return condition.GetObjectID();
    }

    // Sub-expressions joined with OR (operator 1) or AND (2).
    private int Join(int nOperatorID, int... expressions)
    {
        IPTExpression joined = (IPTExpression) m_session.GetExpressions().Create(2);
        // A join carries condition type -1 rather than a real type; what it means comes from its
        // operator and sub-expressions.
        joined.SetConditionTypeID(-1);
        joined.SetOperatorID(nOperatorID);
        joined.AddSubExpressions(expressions);
        joined.Store();
        m_rules.add(Integer.valueOf(joined.GetObjectID()));
        return joined.GetObjectID();
    }

    // A rule that gives the test's experience when its sub-expressions meet (operator 1 OR, 2 AND).
    private void Rule(String strName, int nOperatorID, int... conditions)
    {
        // Reopens the join just stored and adds the name and action type 1 with the experience as
        // its value, so the rule is the join itself and not a further wrapper.
        IPTExpression rule = (IPTExpression) m_session.GetExpressions().Open(Join(nOperatorID, conditions), false);
        rule.SetName(strName);
        rule.SetActionType(1);
        rule.SetActionValue(m_nExperience);
        rule.Store();
    }

    /** Signs in from the browser and address; returns the session's id. */
    private static String SignIn(PortalDispatcher dispatcher, String strLogin, String strPassword, String strUserAgent, String strAddress)
    {
        // The first request only serves to get a session cookie; no cookie is sent with it.
        PortalResponse response = dispatcher.Dispatch(Request("GET", "open=space&name=Login", strUserAgent, strAddress, null));
        String strCookie = response.GetHeader("Set-Cookie");
        // The session id is the cookie's value, between the cookie name plus '=' and the first
        // ';'. For example, the name followed by "=abc123; Path=/" gives abc123.
        String strSession = strCookie.substring(PortalDispatcher.SESSION_COOKIE.length() + 1, strCookie.indexOf(';'));
        PortalRequest login = Request("POST", "", strUserAgent, strAddress, strSession);
        String[] fields = { "in_hi_space", "Login", "in_hi_control", "Login", "in_hi_dologin", "true", "in_tx_username", strLogin, "in_pw_userpass", strPassword };
        // The fields array holds name/value pairs, so it steps by two.
        for (int i = 0; i < fields.length; i += 2)
            login.AddFormField(fields[i], fields[i + 1]);
        // The login response is not read; whether sign-in worked and which rules matched shows in
        // the session afterwards.
        dispatcher.Dispatch(login);
        return strSession;
    }

    /** Signs in from the browser and address; returns the experience that the session got. */
    private static int SignInExperience(PortalDispatcher dispatcher, String strLogin, String strPassword, String strUserAgent, String strAddress)
    {
        String strSession = SignIn(dispatcher, strLogin, strPassword, strUserAgent, strAddress);
        // The dispatcher's session holds the server user session, whose cached sub-portal info is
        // the experience chosen at sign-in.
        IPTSession session = (IPTSession) dispatcher.GetSession(strSession).GetUserSession();
        return ((IPTObject) session.GetSessionInfo().GetCurrentUserCachedSubPortalInfo()).GetObjectID();
    }

    private static PortalRequest Request(String strMethod, String strQuery, String strUserAgent, String strAddress, String strSession)
    {
        // The fixed Host header is what the URL-domain rule test matches, and the remote address
        // is what the client-address rules see.
        PortalRequest request = new PortalRequest(strMethod, PortalClient.PORTAL + "?" + strQuery).SetHeader("Host", "127.0.0.1:8080")
            .SetHeader("User-Agent", strUserAgent).SetRemoteAddress(strAddress);
        return null == strSession ? request : request.SetCookie(PortalDispatcher.SESSION_COOKIE, strSession);
    }

    private int Experience(String strUserAgent, String strAddress)
    {
        // A new dispatcher for each sign-in keeps sessions from one sign-in out of the next.
        return SignInExperience(new PortalDispatcher(), "administrator", "admin", strUserAgent, strAddress);
    }

    @Test
    void TheRuleEditorOffersAListForEachConditionType()
    {
        // The rule editor (open=519) is opened in admin folder 1.
        String strPage = PortalClient.Administrator().Get("open=519&mode=0&folderID=1");
        // the list titles of community, URL domain, client address, group, admin folder and user agent
        for (int nMessage : new int[] { 2835, 2840, 2843, 2844, 2851, 2857 })
            assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:" + nMessage + "]"), nMessage + " in " + strPage);
    }

    @Test
    void AUserAgentRuleGivesItsExperienceToThatBrowserOnly()
    {
        // Type 6 is the user-agent condition with a string value (value type 1); the first agent
        // contains "RuleTestPhone" and gets the experience, the second does not.
        Rule("Phones", 2, Condition(6, 1, "RuleTestPhone"));
        assertEquals(m_nExperience, Experience("Mozilla/5.0 (RuleTestPhone 2)", "10.1.1.1"));
        assertTrue(m_nExperience != Experience("Mozilla/5.0 (Desktop)", "10.1.1.1"));
    }

    @Test
    void AClientAddressRuleMatchesTheAddressPartByPartWithWildcards()
    {
        Rule("Branch office", 2, Condition(3, 3, new String[] { "10", "77", "*", "*" }));
        assertEquals(m_nExperience, Experience("RuleTestAgent", "10.77.3.4"));
        assertTrue(m_nExperience != Experience("RuleTestAgent", "10.78.3.4"));
    }

    @Test
    void AURLDomainRuleMatchesThePortalsAddressWithoutTheScheme()
    {
        // The domain pattern is host, port and path with a trailing wildcard but no scheme. The
        // user-agent condition is ANDed with it so that only this test's sign-in meets the rule.
        Rule("This host", 2, Condition(2, 1, "127.0.0.1:8080/portal/*"), Condition(6, 1, "RuleTestURLAgent"));
        assertEquals(m_nExperience, Experience("RuleTestURLAgent", "10.1.1.1"));
    }

    @Test
    void AGroupRuleMatchesMembersOfTheGroup()
    {
        // Type 4 with an integer value (value type 2) names group 1; the administrator meets it
        // and the new user labguest does not.
        Rule("Administrators from the lab", 2, Condition(4, 2, Integer.valueOf(1)), Condition(6, 1, "RuleTestLab"));
        assertEquals(m_nExperience, Experience("RuleTestLab", "10.1.1.1"));
        PTStore.Add(new PTObject(PTStore.USER, 0, "Lab Guest").Set("LoginName", "labguest").Set("Password", "lab"));
        assertTrue(m_nExperience != SignInExperience(new PortalDispatcher(), "labguest", "lab", "RuleTestLab", "10.1.1.1"));
    }

    @Test
    void AnAdminFolderRuleMatchesUsersOfThatFolder()
    {
        // Type 5 names admin folder 1, and the new user is placed in that folder through
        // AdminFolderID.
        Rule("Root folder users", 2, Condition(5, 2, Integer.valueOf(1)), Condition(6, 1, "RuleTestFolder"));
        PTStore.Add(new PTObject(PTStore.USER, 0, "Folder User").Set("LoginName", "folderuser").Set("Password", "fu").Set("AdminFolderID", Integer.valueOf(1)));
        assertEquals(m_nExperience, SignInExperience(new PortalDispatcher(), "folderuser", "fu", "RuleTestFolder", "10.1.1.1"));
    }

    @Test
    void ACommunityRuleDoesNotMatchASignInOutsideTheCommunity()
    {
        // Type 1 names community 1; with one condition, operator 1 (OR) is the same as AND.
        Rule("Community members", 1, Condition(1, 2, Integer.valueOf(1)));
        assertTrue(m_nExperience != Experience("RuleTestCommunity", "10.1.1.1"));
    }

    @Test
    void AllConditionsOfARuleMustHoldAndAnyOfAType()
    {
        int nPhone = Condition(6, 1, "RuleTestBoth");
        int nEither = Join(1, Condition(3, 3, new String[] { "10", "5", "5", "5" }), Condition(3, 3, new String[] { "10", "6", "6", "6" }));
        Rule("Phone in either office", 2, nPhone, nEither);
        assertEquals(m_nExperience, Experience("RuleTestBoth", "10.6.6.6"));
        assertTrue(m_nExperience != Experience("RuleTestBoth", "10.7.7.7"));
    }

    @Test
    void TheRulesDebugPageShowsWhyTheSessionsRulesMatched()
    {
        Rule("Debugged", 2, Condition(6, 1, "RuleTestDebug"));
        PortalDispatcher dispatcher = new PortalDispatcher();
        String strSession = SignIn(dispatcher, "administrator", "admin", "RuleTestDebug", "10.1.1.1");
        // The debug page is requested on the same dispatcher with the same session cookie and
        // agent, so it reports on the session that just signed in.
        String strPage = dispatcher.Dispatch(Request("GET", "open=space&name=RulesDebugMSGAS&page=RulesDebugMSGDP", "RuleTestDebug", "10.1.1.1", strSession))
            .GetBodyAsString();
        assertTrue(strPage.contains("Rule Debugged:<br>Condition on user-agent returning true"), strPage);
    }
}
