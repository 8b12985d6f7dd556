// Stand-in for the platform's ConditionTypeManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.condition.IPTExpressionInfo;
import com.lansadex.server.condition.IPTExpressionManager;
import com.lansadex.server.condition.PTExpressionEngine;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * The condition types that rules are built from (every concrete AConditionType on the class path,
 * found by the same scan that finds the providers), and the evaluation of the rules that pick where
 * a user lands after signing in.
 */
public class ConditionTypeManager
{
    private static final ConditionTypeManager INSTANCE = new ConditionTypeManager();

    private XPArrayList m_alTypes;
    private XPHashtable m_htTypes;

    public static ConditionTypeManager GetInstance()
    {
        return INSTANCE;
    }

    private synchronized void Load()
    {
        if (null == m_alTypes)
        {
            XPArrayList list = new XPArrayList();
            XPHashtable table = new XPHashtable();
            for (AConditionType type : MVCRegistry.NewInstancesOf(AConditionType.class))
            {
                list.Add(type);
                table.PutElement(Integer.valueOf(type.GetTypeID()), type);
            }
            m_htTypes = table;
            m_alTypes = list;
        }
    }

    /** The condition types, in class name order. */
    public XPArrayList GetArrayConditionTypes()
    {
        Load();
        return m_alTypes;
    }

    /** The condition types by type id (an Integer). */
    public XPHashtable GetHashedConditionTypes()
    {
        Load();
        return m_htTypes;
    }

    /**
     * Evaluates the experience rules (expression list 1, in their order) for the signed-in user:
     * the first rule whose conditions the request and the user meet gives the user's experience
     * (its action value); with none the user keeps the own one. Why each rule matched or not is
     * kept in the sub-session under "RULES_DEBUG_MSG", which the rules debug page shows.
     */
    public void EvaluateExpressionForLogInDestination(AActivitySpace owner, IApplication application, IXPRequest request, IPTSession session)
    {
        XPHashtable htEnvironment = new XPHashtable();
        XPLimitedRequest guestRequest = new XPLimitedRequest(request, null);
        IXPEnumerator types = GetArrayConditionTypes().GetEnumerator();
        while (types.MoveNext())
        {
            Object type = types.GetCurrent();
            if (type instanceof AGuestConditionType)
                ((AGuestConditionType) type).GetCurrentValue(guestRequest, session, htEnvironment);
            else
                ((ARegularConditionType) type).GetCurrentValue(owner, request, session, htEnvironment);
        }
        XPStringBuilder sbDebugText = new XPStringBuilder();
        PTExpressionEngine engine = PortalObjectsFactory.GetExpressionEngineInstance();
        engine.LoadExpressionsLite(1);
        XPArrayList rules = engine.GetExpressionList(1);
        IPTExpressionManager expressions = (IPTExpressionManager) session.GetExpressions();
        for (int i = 0; i < rules.GetSize(); i++)
        {
            int[] rule = (int[]) rules.GetElement(i);
            IPTExpressionInfo expression = expressions.CachedOpenExpressionInfo(rule[0]);
            sbDebugText.Append("Rule ").Append(XPHttpUtility.HtmlEncode(expression.GetName())).Append(":<br>");
            if (Matches(expression, expressions, htEnvironment, sbDebugText))
            {
                sbDebugText.Append("The rule matches: experience ").Append(XPConvert.ToString(rule[1])).Append("<br>");
                ((com.lansadex.server.impl.core.PTSession) session).SetCurrentSubPortalID(rule[1]);
                break;
            }
        }
        if (null != owner)
            owner.GetSubSession().SetAttribute("RULES_DEBUG_MSG", sbDebugText.ToString());
    }

    // A condition compares through its type; operator 1 joins its sub-expressions with OR, 2 with AND.
    private boolean Matches(IPTExpressionInfo expression, IPTExpressionManager expressions, XPHashtable htEnvironment, XPStringBuilder sbDebugText)
    {
        if (expression.IsCondition())
        {
            AConditionType type = (AConditionType) GetHashedConditionTypes().GetElement(Integer.valueOf(expression.GetConditionTypeID()));
            return null != type && type.Compare(htEnvironment, expression.GetConditionValue(), sbDebugText);
        }
        boolean bAnd = 2 == expression.GetOperatorID();
        for (int id : expression.QuerySubExpressionIDs())
        {
            if (Matches(expressions.CachedOpenExpressionInfo(id), expressions, htEnvironment, sbDebugText) != bAnd)
                return !bAnd;
        }
        return bAnd;
    }
}
