/*
 * Decides whether the current user belongs to a group picked by an administrator, and drives the
 * admin list used to pick those groups. GetCurrentValue puts the user's group IDs into the shared
 * environment table under the key returned by GetTypeID. Compare later reads that entry and checks
 * the condition's integer value against each ID, so GetCurrentValue must have filled the same
 * table first. On the admin side, RegisterMyConditionsList and InitializeMyConditionsList set up a
 * SelectPTObjectModel with localized labels. AddItemToMyConditionsList appends four-column rows to
 * that model, and GetConditionValue reads the group ID back from column 2 of a row.
 */
package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.portaluiinfrastructure.condition.ARegularConditionType;
import com.lansadex.portaluiinfrastructure.condition.ValidationFailedException;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IValue;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class ConditionTypeGroupID extends ARegularConditionType {
    /**
     * The returned 4 is the key under which GetCurrentValue stores and Compare looks up the user's
     * groups, so both sides always use the same table entry.
     */
    public int GetTypeID() {
        return 4;
    }

    /**
     * Returns true as soon as one entry in the stored group array converts to the same integer as
     * the condition value. It returns false when no entry matches, when the array is empty, when
     * the value type is not 2, or when no groups were stored. Debug text is built only when
     * sbDebugText is non-null. The HTML copy ends in "<br>", and a plain copy goes to
     * ruleDebugger.
     */
    public boolean Compare(XPHashtable htUserEnvironment, IValue conditionValue, XPStringBuilder sbDebugText) {
        if ((conditionValue.GetType() == 2) && htUserEnvironment.ContainsKey(new Integer(GetTypeID()))) {
            Integer group_id = (Integer)conditionValue.GetValue();
            // The cast needs GetCurrentValue to have stored an Object[]; any other stored type
            // throws ClassCastException here.
            Object[] env_user_groups = (Object[])htUserEnvironment.GetElement(new Integer(GetTypeID()));
            String strRuleDebugger;
            for (int i = 0; i < env_user_groups.length; i++)
            {
                // Both sides go through XPConvert.ToInteger, so each environment entry and the
                // condition value are compared after the same conversion rather than by their
                // stored object types.
                if (XPConvert.ToInteger(env_user_groups[i]) == XPConvert.ToInteger(group_id))
                {
                    if (null != sbDebugText) {
                        sbDebugText.Append("Condition on Group returning true because the Group ID: ").Append(XPConvert.ToString(group_id)).
                                    Append("  matches one of the Group IDs found in the user's environment: ");
                        strRuleDebugger = "Experience Rules - " + "Condition on Group returning true because the Group ID: " + XPConvert.ToString(group_id) + "  matches one of the Group IDs found in the user's environment: ";
                        
                        // Lists every group the user has, not only the matching one, so for groups
                        // {3, 7, 12} the text ends with "3, 7, 12".
                        for (int j = 0; j < env_user_groups.length; j++) {
                            // The separator goes before every element except the first, so no
                            // trailing comma is left.
                            if (j > 0) {
                                sbDebugText.Append(", ");
                                strRuleDebugger += ", ";
                            }
                            sbDebugText.Append(XPConvert.ToString(env_user_groups[j]));
                            strRuleDebugger += XPConvert.ToString(env_user_groups[j]);
                        }
                        
                        sbDebugText.Append("<br>");
                        ruleDebugger.Debug(strRuleDebugger);
                    }
                    return true;
                }
            }
            // Reached only after the loop found no match, which includes an empty group array.
            if (null != sbDebugText) {
                sbDebugText.Append("Condition on Group returning false because the Group ID: ").Append(XPConvert.ToString(group_id)).
                            Append(" does not match one of the Group IDs found in the user's environment: ");
                strRuleDebugger = "Experience Rules - " + "Condition on Group returning false because the Group ID: " + XPConvert.ToString(group_id) + " does not match one of the Group IDs found in the user's environment: ";
                for (int j = 0; j < env_user_groups.length; j++) {
                    if (j > 0) {
                        sbDebugText.Append(", ");
                        strRuleDebugger += ", ";
                    }
                    sbDebugText.Append(XPConvert.ToString(env_user_groups[j]));
                    strRuleDebugger += XPConvert.ToString(env_user_groups[j]);
                }
                sbDebugText.Append("<br>");
                ruleDebugger.Debug(strRuleDebugger);
            }
            return false;
        } else {
            // Covers a value whose type is not 2, and a table with no group entry, for example
            // after GetCurrentValue caught an exception.
            if (null != sbDebugText) {
                sbDebugText.Append("Condition on Group returning false because either the condition value is of the wrong type,").
                            Append(" or the user's groups was not found in the user's environment<br>");
                ruleDebugger.Debug("Experience Rules - " + "Condition on Group returning false because either the condition value is of the wrong type, or the user's groups was not found in the user's environment");
            }
            return false;
        }
    }

    /**
     * Any exception is logged and swallowed, and nothing is stored. Compare then takes its "not
     * found" branch and returns false rather than failing the request.
     */
    public void GetCurrentValue(AActivitySpace asCurrentSpace, IXPRequest xpRequest, IPTSession userSession, XPHashtable htUserEnvironment) {
        try {
            Object qrGroups = userSession.GetSessionInfo().GetCurrentUserGroupIDs();
            htUserEnvironment.PutElement(new Integer(GetTypeID()), qrGroups);
        } catch (Exception e) {
            log.Error("ConditionTypeGroupID::GetCurrentValue An error occured while trying to get the current condition value. The following exception occured: " + e);
        }
    }

    public String GetMyConditionsListSectionTitle(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            // Each label lookup falls back to a fixed English string when the resource manager
            // throws, so the list always gets a label.
            strResult = xpRM.GetString(2846, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "The user is in ANY of the following Groups:";
        }
        return strResult;
    }

    public String GetMyConditionsListSectionSubTitle(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(454, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Group Name";
        }
        return strResult;
    }

    public String GetMyConditionsListAddLabel(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(453, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Add Groups";
        }
        return strResult;
    }

    public PTImageType GetMyConditionsListIcon() {
        return PTImageType.ICON_GROUP;
    }

    /**
     * Must stay equal to the type Compare checks (2); a value stored under another type never
     * matches.
     */
    public int GetConditionValueType() {
        return 2;
    }

    public Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData) {
        // Column 2 holds the group ID because AddItemToMyConditionsList writes it into
        // objGroup[2].
        Object result = saData.GetItem(nRow, 2); // hardcoded column numbers!!!
        try {
            // Just testing if it works:
            XPConvert.ToInteger(result);
        } catch (Exception e) {
            // The caller can show GetValidationFailedString for this failure.
            throw new ValidationFailedException();
        }
        return result;
    }

    public String GetValidationFailedString(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(3146, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Invalid Group: A Group Value must be an integer.";
        }
        return strResult;
    }

    /**
     * Queries the single group whose ID is the condition value, and appends what GetFields(0, 16)
     * returns for that query.
     */
    public String GetDescriptionString(IValue ConditionValue, IPTSession ptSession) {
        IASQueryResult qrAGroup;
        PTObjectManagerQueryWrapper omUserGroups = new PTObjectManagerQueryWrapper(ptSession.GetUserGroups());
        omUserGroups.QuerySingleObject(XPConvert.ToInteger(ConditionValue.GetValue()));
        qrAGroup = omUserGroups;
        XPStringBuilder sbGroup = new XPStringBuilder();
        sbGroup.Append("User part of Group: ").Append(qrAGroup.GetFields(0, 16));
        return sbGroup.ToString();
    }

    public void RegisterMyConditionsList(AActivitySpace asCurrentSpace) {
        // The model has to be registered before GetModel can fetch it. That one model instance is
        // then shared by the view and the control, all under the same identifier.
        asCurrentSpace.RegisterModel("SelectPTObject", GetConditionTypeIdentifier());
        IModel mySelectPTObjectModel = asCurrentSpace.GetModel(GetConditionTypeIdentifier());
        asCurrentSpace.RegisterView("SelectPTObject", GetConditionTypeIdentifier(), mySelectPTObjectModel);
        asCurrentSpace.RegisterControl("ExpList", GetConditionTypeIdentifier(), mySelectPTObjectModel);
    }

    public void InitializeMyConditionsList(ExpListModel myListModel, String strLanguage) {
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager xpRM = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
        SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel)myListModel;
        myPTObjectModel.InitializeSelectPTObject(GetMyConditionsListSectionTitle(xpRM, strLanguage), GetMyConditionsListSectionSubTitle(xpRM, strLanguage), GetMyConditionsListIcon(), GetMyConditionsListAddLabel(xpRM, strLanguage), new int[]{2}, GetTypeID());
        myPTObjectModel.SetDefaultRowIcon(GetMyConditionsListIcon());
        // Unlike the label getters, these two lookups have no fallback, so a resource manager
        // exception propagates to the caller.
        myPTObjectModel.SetTreeTitle(xpRM.GetString(2147, "ptmsgs_portaladminmsgs", strLanguage));
        myPTObjectModel.SetTreeSubTitle(xpRM.GetString(2188, "ptmsgs_portaladminmsgs", strLanguage));
    }

    /**
     * Builds one row: the model's next index, the constant 2, the raw group ID, and the group
     * field from GetFields(0, 16). m_nNextIndex is incremented right after it is read, so rows
     * added one after another get distinct indexes.
     */
    public void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession) {
        IASQueryResult qrAGroup;
        SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel)myListModel;
        PTObjectManagerQueryWrapper omUserGroups = new PTObjectManagerQueryWrapper(ptSession.GetUserGroups());
        omUserGroups.QuerySingleObject(XPConvert.ToInteger(objItem));
        qrAGroup = omUserGroups;

        Object[] objGroup = new Object[4];
        objGroup[0] = new Integer(myPTObjectModel.m_nNextIndex);
        myPTObjectModel.m_nNextIndex++;
        objGroup[1] = new Integer(2);
        objGroup[2] = objItem;
        objGroup[3] = qrAGroup.GetFields(0, 16);
        myPTObjectModel.GetItems().AddRow(objGroup);
    }

}
