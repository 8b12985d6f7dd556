// Stand-in for the platform's PTStyleClass, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.StyleClass;

/**
 * A portal style class: a CSS class name that the style sheets define.
 */
public class PTStyleClass extends StyleClass
{
    public static final PTStyleClass ACTIONBAR_BAN_BG = new PTStyleClass("actionbarBanBg");
    public static final PTStyleClass ACTIONBAR_BAN_TEXT = new PTStyleClass("actionbarBanText");
    public static final PTStyleClass ACTIONBAR_DIR_BG = new PTStyleClass("actionbarDirBg");
    public static final PTStyleClass ACTIONBAR_DIR_BTN = new PTStyleClass("actionbarDirBtn");
    public static final PTStyleClass ACTIONBAR_DIR_DIVIDER = new PTStyleClass("actionbarDirDivider");
    public static final PTStyleClass ACTIONBAR_OBJECT_BG = new PTStyleClass("actionbarObjectBg");
    public static final PTStyleClass ACTIONBAR_OBJECT_BTN = new PTStyleClass("actionbarObjectBtn");
    public static final PTStyleClass ACTIONBAR_OBJECT_DIVIDER = new PTStyleClass("actionbarObjectDivider");
    public static final PTStyleClass ACTIONBAR_TEXT = new PTStyleClass("actionbarText");
    public static final PTStyleClass ALERT_BG = new PTStyleClass("alertBg");
    public static final PTStyleClass ALERT_DIALOG_BG = new PTStyleClass("alertDialogBg");
    public static final PTStyleClass ALERT_DIALOG_TEXT = new PTStyleClass("alertDialogText");
    public static final PTStyleClass ALERT_DIALOG_TITLE = new PTStyleClass("alertDialogTitle");
    public static final PTStyleClass ALERT_ERROR_DESCRIPTION = new PTStyleClass("alertErrorDescription");
    public static final PTStyleClass ALERT_ERROR_SUBTITLE = new PTStyleClass("alertErrorSubtitle");
    public static final PTStyleClass ALERT_ERROR_TEXT = new PTStyleClass("alertErrorText");
    public static final PTStyleClass ALERT_ERROR_TITLE = new PTStyleClass("alertErrorTitle");
    public static final PTStyleClass ALERT_REQUIRED_TEXT = new PTStyleClass("alertRequiredText");
    public static final PTStyleClass ALERT_TEXT = new PTStyleClass("alertText");
    public static final PTStyleClass ALERT_TITLE = new PTStyleClass("alertTitle");
    public static final PTStyleClass ALERT_WARNING_TEXT = new PTStyleClass("alertWarningText");
    public static final PTStyleClass BAN_GREETING_TEXT = new PTStyleClass("banGreetingText");
    public static final PTStyleClass BAN_HEADER = new PTStyleClass("banHeader");
    public static final PTStyleClass BAN_HEADER_BG = new PTStyleClass("banHeaderBg");
    public static final PTStyleClass BAN_HELP_TEXT = new PTStyleClass("banHelpText");
    public static final PTStyleClass BAN_SUBHEADER = new PTStyleClass("banSubheader");
    public static final PTStyleClass BAN_TEXT = new PTStyleClass("banText");
    public static final PTStyleClass BAN_TOPBAR_BG = new PTStyleClass("banTopbarBg");
    public static final PTStyleClass BG_DARK = new PTStyleClass("bgDark");
    public static final PTStyleClass BREADCRUMB_TEXT = new PTStyleClass("breadcrumbText");
    public static final PTStyleClass CUSTOMAPP_BORDER = new PTStyleClass("customappBorder");
    public static final PTStyleClass CUSTOMAPP_LT_GRAY_BG = new PTStyleClass("customappLtGrayBg");
    public static final PTStyleClass CUSTOMAPP_SUBHEAD = new PTStyleClass("customappSubhead");
    public static final PTStyleClass CUSTOMAPP_TEXT = new PTStyleClass("customappText");
    public static final PTStyleClass DIALOGUE_BG = new PTStyleClass("dialogueBg");
    public static final PTStyleClass DIALOGUE_GRAY_BG = new PTStyleClass("dialogueGrayBg");
    public static final PTStyleClass DIALOGUE_HEADER = new PTStyleClass("dialogueHeader");
    public static final PTStyleClass DIALOGUE_HEADER_BG = new PTStyleClass("dialogueHeaderBg");
    public static final PTStyleClass DIALOGUE_NOTICE_HEADER = new PTStyleClass("dialogueNoticeHeader");
    public static final PTStyleClass DIALOGUE_SUBHEAD = new PTStyleClass("dialogueSubhead");
    public static final PTStyleClass DIALOGUE_TEXT = new PTStyleClass("dialogueText");
    public static final PTStyleClass DIALOGUE_TITLE = new PTStyleClass("dialogueTitle");
    public static final PTStyleClass DIR_CONTENT_BG = new PTStyleClass("dirContentBg");
    public static final PTStyleClass DIR_CONTENT_TEXT = new PTStyleClass("dirContentText");
    public static final PTStyleClass DIR_HEADER = new PTStyleClass("dirHeader");
    public static final PTStyleClass DIR_HEADER_BG = new PTStyleClass("dirHeaderBg");
    public static final PTStyleClass DIR_TEXT = new PTStyleClass("dirText");
    public static final PTStyleClass D_HIDDEN_BLACK_TEXT = new PTStyleClass("dHiddenBlackText");
    public static final PTStyleClass D_HIDDEN_LTGRAY_TEXT = new PTStyleClass("dHiddenLtgrayText");
    public static final PTStyleClass D_HIDDEN_WHITE_TEXT = new PTStyleClass("dHiddenWhiteText");
    public static final PTStyleClass EXTERNAL_CONTENT = new PTStyleClass("externalContent");
    public static final PTStyleClass FOOT_HEADER_BG = new PTStyleClass("footHeaderBg");
    public static final PTStyleClass FOOT_SUBTITLE = new PTStyleClass("footSubtitle");
    public static final PTStyleClass FOOT_TEXT = new PTStyleClass("footText");
    public static final PTStyleClass FORM_BTN_TEXT = new PTStyleClass("formBtnText");
    public static final PTStyleClass FORM_CHECKBOX_TEXT = new PTStyleClass("formCheckboxText");
    public static final PTStyleClass FORM_EDITOR_BTN_TEXT = new PTStyleClass("formEditorBtnText");
    public static final PTStyleClass FORM_INPUT_BOX_TEXT = new PTStyleClass("formInputBoxText");
    public static final PTStyleClass FORM_PULLDOWN_TEXT = new PTStyleClass("formPulldownText");
    public static final PTStyleClass FORM_RADIO = new PTStyleClass("formRadio");
    public static final PTStyleClass FORM_SELECT_TEXT = new PTStyleClass("formSelectText");
    public static final PTStyleClass FORM_TEXTBOX_TEXT = new PTStyleClass("formTextboxText");
    public static final PTStyleClass LIST_BOLD_ITALIC_TEXT = new PTStyleClass("listBoldItalicText");
    public static final PTStyleClass LIST_DATE_TEXT = new PTStyleClass("listDateText");
    public static final PTStyleClass LIST_ITALIC_TEXT = new PTStyleClass("listItalicText");
    public static final PTStyleClass LIST_ITEM_ONE_BG = new PTStyleClass("listItemOneBg");
    public static final PTStyleClass LIST_ITEM_TWO_BG = new PTStyleClass("listItemTwoBg");
    public static final PTStyleClass LIST_NEW_TEXT = new PTStyleClass("listNewText");
    public static final PTStyleClass LIST_PAGINATION_TEXT = new PTStyleClass("listPaginationText");
    public static final PTStyleClass LIST_READ_TEXT = new PTStyleClass("listReadText");
    public static final PTStyleClass LIST_SORT_HEADER = new PTStyleClass("listSortHeader");
    public static final PTStyleClass LIST_SORT_HEADER_BG = new PTStyleClass("listSortHeaderBg");
    public static final PTStyleClass LIST_SUBHEAD = new PTStyleClass("listSubhead");
    public static final PTStyleClass LIST_SUBTITLE = new PTStyleClass("listSubtitle");
    public static final PTStyleClass LIST_TEXT = new PTStyleClass("listText");
    public static final PTStyleClass LOGIN_SUBTITLE = new PTStyleClass("loginSubtitle");
    public static final PTStyleClass LOGIN_TEXT = new PTStyleClass("loginText");
    public static final PTStyleClass LOGIN_TITLE = new PTStyleClass("loginTitle");
    public static final PTStyleClass MENU_HEADER_BG = new PTStyleClass("menuHeaderBg");
    public static final PTStyleClass MENU_TEXT = new PTStyleClass("menuText");
    public static final PTStyleClass NAV_MIDTABSPACER_BG = new PTStyleClass("navMidtabspacerBg");
    public static final PTStyleClass OBJECTSEARCH_BG = new PTStyleClass("objectsearchBg");
    public static final PTStyleClass OBJECTSEARCH_HEADER = new PTStyleClass("objectsearchHeader");
    public static final PTStyleClass OBJECTSEARCH_TEXT = new PTStyleClass("objectsearchText");
    public static final PTStyleClass OBJECT_BTN = new PTStyleClass("objectBtn");
    public static final PTStyleClass OBJECT_BTN_TEXT = new PTStyleClass("objectBtnText");
    public static final PTStyleClass OBJECT_CONTENT_BG = new PTStyleClass("objectContentBg");
    public static final PTStyleClass OBJECT_DIRECTORY_TEXT = new PTStyleClass("objectDirectoryText");
    public static final PTStyleClass OBJECT_HEADER = new PTStyleClass("objectHeader");
    public static final PTStyleClass OBJECT_HEADER_BG = new PTStyleClass("objectHeaderBg");
    public static final PTStyleClass OBJECT_SUBHEAD = new PTStyleClass("objectSubhead");
    public static final PTStyleClass OBJECT_SUBTITLE = new PTStyleClass("objectSubtitle");
    public static final PTStyleClass OBJECT_TEXT = new PTStyleClass("objectText");
    public static final PTStyleClass OBJECT_TITLE = new PTStyleClass("objectTitle");
    public static final PTStyleClass PAGELAYOUT_COLUMN_BG = new PTStyleClass("pagelayoutColumnBg");
    public static final PTStyleClass PAGELAYOUT_CONTENT_BG = new PTStyleClass("pagelayoutContentBg");
    public static final PTStyleClass PLATPORTLET_BORDER = new PTStyleClass("platportletBorder");
    public static final PTStyleClass PLATPORTLET_HEADER_BG = new PTStyleClass("platportletHeaderBg");
    public static final PTStyleClass PLATPORTLET_LIGHT_BG = new PTStyleClass("platportletLightBg");
    public static final PTStyleClass PLATPORTLET_MANDATORY_BG = new PTStyleClass("platportletMandatoryBg");
    public static final PTStyleClass PLATPORTLET_MANDATORY_HEADER_BG = new PTStyleClass("platportletMandatoryHeaderBg");
    public static final PTStyleClass PLATPORTLET_NARROW_HEADER = new PTStyleClass("platportletNarrowHeader");
    public static final PTStyleClass PLATPORTLET_WIDE_HEADER = new PTStyleClass("platportletWideHeader");
    public static final PTStyleClass PORTAL_CONTENT = new PTStyleClass("portalContent");
    public static final PTStyleClass PORTLET_BASE = new PTStyleClass("portletBase");
    public static final PTStyleClass PORTLET_BODY = new PTStyleClass("portletBody");
    public static final PTStyleClass PORTLET_BUTTONS = new PTStyleClass("portletButtons");
    public static final PTStyleClass PORTLET_COLLAPSE_BUTTON = new PTStyleClass("portletCollapseButton");
    public static final PTStyleClass PORTLET_HELP_BUTTON = new PTStyleClass("portletHelpButton");
    public static final PTStyleClass PORTLET_PREFS_BUTTON = new PTStyleClass("portletPrefsButton");
    public static final PTStyleClass PORTLET_REFRESH_BUTTON = new PTStyleClass("portletRefreshButton");
    public static final PTStyleClass PORTLET_REMOVE_BUTTON = new PTStyleClass("portletRemoveButton");
    public static final PTStyleClass PORTLET_TITLE = new PTStyleClass("portletTitle");
    public static final PTStyleClass TIPS_TEXT = new PTStyleClass("tipsText");

    protected PTStyleClass(String strClassName)
    {
        super(strClassName);
    }

    /** The body class that names the page's user, e.g. "ptUser-administrator". */
    public static String GetClassStringForPageUser(String strLoginName)
    {
        return "ptUser-" + ToClassPart(strLoginName);
    }

    /** The body class that names the community of a community page, e.g. "ptCommunity-201". */
    public static String GetClassStringForCommunity(String strCommunityID)
    {
        return "ptCommunity-" + ToClassPart(strCommunityID);
    }

    private static String ToClassPart(String s)
    {
        return (null == s) ? "" : s.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
