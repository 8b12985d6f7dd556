// Stand-in for the platform's ConditionTypeManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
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
            for (AConditionType type : ClassTypeDescManager.CreateInstancesOf(AConditionType.class))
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
     * Evaluates the log-in destination rules for the signed-in user. The store holds no such rule,
     * so the default page of the user's experience is kept.
     */
    public void EvaluateExpressionForLogInDestination(AActivitySpace owner, IApplication application, IXPRequest request, IPTSession session)
    {
    }
}
