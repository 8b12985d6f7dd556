/*
 * Sets up the rule editor's activity space. Init names the model "RuleEditorModel" and registers
 * the main display page with two client-side validation functions. It also registers
 * CreateRuleView and the repost control against that same model, then makes the main page current.
 * Finally, every condition type from ConditionTypeManager registers its own conditions list view
 * here, and RuleEditorMainDP later renders those views.
 */
package com.lansadex.portalpages.admin.editors.condition;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.condition.AConditionType;
import com.lansadex.portaluiinfrastructure.condition.ConditionTypeManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class RuleEditorAS extends ObjEditorAS {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.condition.RuleEditorAS");
    public static final String STR_MVC_CLASS_NAME = "RuleEditorAS";
    private static final String sClassName = "com.lansadex.portalpages.admin.editors.condition.RuleEditorAS";

    public Object Create() {
        return new RuleEditorAS();
    }

    public String GetDependenciesViewName() {
        return "";
    }

    /**
     * Editor type 1 gets a fixed localized title. Any other type formats message 2869 with the
     * object's name.
     */
    public String GetEditorTitle() {
        EditorModel myModel = (EditorModel) GetModel(this.m_strModelName);
        if (1 == myModel.GetEditorType()) {
            return GetString(2851, "ptmsgs_portaladminmsgs");
        }
        return XPResourceManager.FormatMessage(GetString(2869, "ptmsgs_portaladminmsgs"), GetObjectName());
    }

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public String GetRepostControlName() {
        return "RuleEditorRepostControl";
    }

    @Override
    public void SetCurrentPage(IDisplayPage disPage) {
        // The base page switch runs first. Only the main page then sets a dedicated help topic;
        // other pages keep whatever the base set.
        super.SetCurrentPage(disPage);
        String pageName = disPage.GetName();
        if ("RuleEditorMainDP".equals(pageName)) {
            SetHelpTopic("PT_SubportalRulesManager_RulesEditor");
        }
    }

    @Override
    public void Init() {
        // Assigned before anything else, because GetModel below and GetEditorTitle both look the
        // model up by this name.
        m_strModelName = "RuleEditorModel";
        super.Init();
        IModel myModel = GetModel(this.m_strModelName);
        RuleEditorMainDP ruleMainDP = new RuleEditorMainDP();
        // These names must match the JavaScript functions that CreateRuleView.DisplayJavascript
        // emits.
        ruleMainDP.AddToValidationFunction("CheckSubportal");
        ruleMainDP.AddToValidationFunction("CheckName");
        RegisterPage(ruleMainDP);
        // The view and the repost control share one model instance, so values the control stores
        // are what Display reads next.
        RegisterView(CreateRuleView.STR_MVC_CLASS_NAME, myModel);
        RegisterControl("RuleEditorRepostControl", myModel);
        SetCurrentPage("RuleEditorMainDP");
        // Each condition type registers its own conditions list view with this space.
        IXPEnumerator en = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
        while (en.MoveNext()) {
            AConditionType current = (AConditionType) en.GetCurrent();
            current.RegisterMyConditionsList(this);
        }
    }
}
