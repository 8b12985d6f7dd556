// Stand-in for the platform's AConditionType, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IValue;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * A kind of condition that experience rules are built from, identified by its type id. The rule
 * editor shows one list of values per type, registered under GetConditionTypeIdentifier(); the
 * types are found by ConditionTypeManager. Phase 1 types (AGuestConditionType) are known before
 * the user signs in, phase 2 types (ARegularConditionType) after.
 */
public abstract class AConditionType
{
    protected static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Condition"),
        "com.lansadex.portaluiinfrastructure.condition.AConditionType");
    protected static OpenLogger ruleDebugger = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Condition"),
        "ExperienceRulesDebugger");

    public abstract int GetTypeID();

    public abstract int GetPhaseType();

    /** Whether the value matches what the user's environment (type id -> current value) holds. */
    public abstract boolean Compare(XPHashtable htUserEnvironment, IValue conditionValue, XPStringBuilder sbDebugText);

    public abstract String GetMyConditionsListSectionTitle(XPResourceManager xpRM, String strLanguage);

    public abstract String GetMyConditionsListSectionSubTitle(XPResourceManager xpRM, String strLanguage);

    public abstract String GetMyConditionsListAddLabel(XPResourceManager xpRM, String strLanguage);

    public abstract PTImageType GetMyConditionsListIcon();

    public abstract int GetConditionValueType();

    /** The value of a row of the type's list; throws ValidationFailedException when it is not valid. */
    public abstract Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData);

    public abstract String GetValidationFailedString(XPResourceManager xpRM, String strLanguage);

    public abstract void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession);

    public abstract String GetDescriptionString(IValue conditionValue, IPTSession ptSession);

    /** The name under which the type's list model, view and control are registered. */
    public String GetConditionTypeIdentifier()
    {
        return "ConditionType" + GetTypeID();
    }

    /** Registers the type's list: a growable list of values. */
    public void RegisterMyConditionsList(AActivitySpace asCurrentSpace)
    {
        asCurrentSpace.RegisterModel("GrowableList", GetConditionTypeIdentifier());
        IModel model = asCurrentSpace.GetModel(GetConditionTypeIdentifier());
        asCurrentSpace.RegisterView("GrowableList", GetConditionTypeIdentifier(), model);
        asCurrentSpace.RegisterControl("ExpList", GetConditionTypeIdentifier(), model);
    }

    /** Sets up the type's list (a growable list unless the type registers another). */
    public void InitializeMyConditionsList(ExpListModel myListModel, String strLanguage)
    {
        XPResourceManager xpRM = PTConfigHelper.GetResourceManager();
        ((GrowableListModel) myListModel).InitializeGrowableList(GetMyConditionsListSectionTitle(xpRM, strLanguage),
            GetMyConditionsListSectionSubTitle(xpRM, strLanguage), GetMyConditionsListIcon(),
            GetMyConditionsListAddLabel(xpRM, strLanguage), GetTypeID());
    }
}
