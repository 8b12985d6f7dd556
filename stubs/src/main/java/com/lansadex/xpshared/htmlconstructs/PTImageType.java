// Stand-in for the platform's PTImageType, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * An image of the image server: its path relative to the image server's base URL and its size.
 */
public class PTImageType extends PTConstructType
{
    public static final PTImageType ACTION_ADD = new PTImageType("ACTION_ADD", "images/action_add.gif", 16, 16);
    public static final PTImageType ACTION_APPROVE = new PTImageType("ACTION_APPROVE", "images/action_approve.gif", 16, 16);
    public static final PTImageType ACTION_ARROW_DOWN_BTN = new PTImageType("ACTION_ARROW_DOWN_BTN", "images/action_arrow_down_btn.gif", 16, 16);
    public static final PTImageType ACTION_ARROW_LEFT_BTN = new PTImageType("ACTION_ARROW_LEFT_BTN", "images/action_arrow_left_btn.gif", 16, 16);
    public static final PTImageType ACTION_ARROW_RIGHT_BTN = new PTImageType("ACTION_ARROW_RIGHT_BTN", "images/action_arrow_right_btn.gif", 16, 16);
    public static final PTImageType ACTION_ARROW_UP_BTN = new PTImageType("ACTION_ARROW_UP_BTN", "images/action_arrow_up_btn.gif", 16, 16);
    public static final PTImageType ACTION_COLLAPSE_ALL = new PTImageType("ACTION_COLLAPSE_ALL", "images/action_collapse_all.gif", 16, 16);
    public static final PTImageType ACTION_COMMUNITIES_EDIT = new PTImageType("ACTION_COMMUNITIES_EDIT", "images/action_communities_edit.gif", 16, 16);
    public static final PTImageType ACTION_COMMUNITIES_JOIN = new PTImageType("ACTION_COMMUNITIES_JOIN", "images/action_communities_join.gif", 16, 16);
    public static final PTImageType ACTION_COMMUNITIES_UNSUB = new PTImageType("ACTION_COMMUNITIES_UNSUB", "images/action_communities_unsub.gif", 16, 16);
    public static final PTImageType ACTION_CREATE = new PTImageType("ACTION_CREATE", "images/action_create.gif", 16, 16);
    public static final PTImageType ACTION_DELETE = new PTImageType("ACTION_DELETE", "images/action_delete.gif", 16, 16);
    public static final PTImageType ACTION_DELETE_BTN = new PTImageType("ACTION_DELETE_BTN", "images/action_delete_btn.gif", 16, 16);
    public static final PTImageType ACTION_DELETE_MENU = new PTImageType("ACTION_DELETE_MENU", "images/action_delete_menu.gif", 16, 16);
    public static final PTImageType ACTION_EDIT = new PTImageType("ACTION_EDIT", "images/action_edit.gif", 16, 16);
    public static final PTImageType ACTION_EDIT_DISABLED = new PTImageType("ACTION_EDIT_DISABLED", "images/action_edit_disabled.gif", 16, 16);
    public static final PTImageType ACTION_EDIT_SMALL = new PTImageType("ACTION_EDIT_SMALL", "images/action_edit_small.gif", 16, 16);
    public static final PTImageType ACTION_EXPAND_ALL = new PTImageType("ACTION_EXPAND_ALL", "images/action_expand_all.gif", 16, 16);
    public static final PTImageType ACTION_FOLDER_UP = new PTImageType("ACTION_FOLDER_UP", "images/action_folder_up.gif", 16, 16);
    public static final PTImageType ACTION_MYPAGE_NEW = new PTImageType("ACTION_MYPAGE_NEW", "images/action_mypage_new.gif", 16, 16);
    public static final PTImageType ACTION_NEW = new PTImageType("ACTION_NEW", "images/action_new.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_ADD = new PTImageType("ACTION_PORTLET_ADD", "images/action_portlet_add.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_COLLAPSE = new PTImageType("ACTION_PORTLET_COLLAPSE", "images/action_portlet_collapse.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_EDIT = new PTImageType("ACTION_PORTLET_EDIT", "images/action_portlet_edit.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_EXPAND = new PTImageType("ACTION_PORTLET_EXPAND", "images/action_portlet_expand.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_HELP = new PTImageType("ACTION_PORTLET_HELP", "images/action_portlet_help.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_MENU = new PTImageType("ACTION_PORTLET_MENU", "images/action_portlet_menu.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_PREF = new PTImageType("ACTION_PORTLET_PREF", "images/action_portlet_pref.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_REFRESH = new PTImageType("ACTION_PORTLET_REFRESH", "images/action_portlet_refresh.gif", 16, 16);
    public static final PTImageType ACTION_PORTLET_REMOVE = new PTImageType("ACTION_PORTLET_REMOVE", "images/action_portlet_remove.gif", 16, 16);
    public static final PTImageType ACTION_REFRESH = new PTImageType("ACTION_REFRESH", "images/action_refresh.gif", 16, 16);
    public static final PTImageType ACTION_REMOVE = new PTImageType("ACTION_REMOVE", "images/action_remove.gif", 16, 16);
    public static final PTImageType ACTION_RENAME = new PTImageType("ACTION_RENAME", "images/action_rename.gif", 16, 16);
    public static final PTImageType ACTION_SAVE = new PTImageType("ACTION_SAVE", "images/action_save.gif", 16, 16);
    public static final PTImageType ACTION_SEARCH_BUTTON = new PTImageType("ACTION_SEARCH_BUTTON", "images/action_search_button.gif", 20, 20);
    public static final PTImageType ACTION_SEARCH_BUTTON_ADVANCED = new PTImageType("ACTION_SEARCH_BUTTON_ADVANCED", "images/action_search_button_advanced.gif", 20, 20);
    public static final PTImageType ACTION_SEARCH_BUTTON_NETWORK = new PTImageType("ACTION_SEARCH_BUTTON_NETWORK", "images/action_search_button_network.gif", 20, 20);
    public static final PTImageType ACTION_SEND = new PTImageType("ACTION_SEND", "images/action_send.gif", 16, 16);
    public static final PTImageType ACTION_UNAPPROVE = new PTImageType("ACTION_UNAPPROVE", "images/action_unapprove.gif", 16, 16);
    public static final PTImageType ACTION_UNLOCK = new PTImageType("ACTION_UNLOCK", "images/action_unlock.gif", 16, 16);
    public static final PTImageType ICON_508 = new PTImageType("ICON_508", "images/icon_508.gif", 16, 16);
    public static final PTImageType ICON_ACTIVITY_RIGHT = new PTImageType("ICON_ACTIVITY_RIGHT", "images/icon_activity_right.gif", 16, 16);
    public static final PTImageType ICON_ACTIVITY_RIGHT_CUSTOM = new PTImageType("ICON_ACTIVITY_RIGHT_CUSTOM", "images/icon_activity_right_custom.gif", 16, 16);
    public static final PTImageType ICON_ACTIVITY_RIGHT_INTRINSIC = new PTImageType("ICON_ACTIVITY_RIGHT_INTRINSIC", "images/icon_activity_right_intrinsic.gif", 16, 16);
    public static final PTImageType ICON_ADMINISTRATION = new PTImageType("ICON_ADMINISTRATION", "images/icon_administration.gif", 16, 16);
    public static final PTImageType ICON_ARROW_ASCEND = new PTImageType("ICON_ARROW_ASCEND", "images/icon_arrow_ascend.gif", 16, 16);
    public static final PTImageType ICON_ARROW_BOTTOM = new PTImageType("ICON_ARROW_BOTTOM", "images/icon_arrow_bottom.gif", 16, 16);
    public static final PTImageType ICON_ARROW_BOTTOM_DISABLED = new PTImageType("ICON_ARROW_BOTTOM_DISABLED", "images/icon_arrow_bottom_disabled.gif", 16, 16);
    public static final PTImageType ICON_ARROW_DESCEND = new PTImageType("ICON_ARROW_DESCEND", "images/icon_arrow_descend.gif", 16, 16);
    public static final PTImageType ICON_ARROW_DOWN = new PTImageType("ICON_ARROW_DOWN", "images/icon_arrow_down.gif", 16, 16);
    public static final PTImageType ICON_ARROW_DOWN_DISABLED = new PTImageType("ICON_ARROW_DOWN_DISABLED", "images/icon_arrow_down_disabled.gif", 16, 16);
    public static final PTImageType ICON_ARROW_TOP = new PTImageType("ICON_ARROW_TOP", "images/icon_arrow_top.gif", 16, 16);
    public static final PTImageType ICON_ARROW_TOP_DISABLED = new PTImageType("ICON_ARROW_TOP_DISABLED", "images/icon_arrow_top_disabled.gif", 16, 16);
    public static final PTImageType ICON_ARROW_UP = new PTImageType("ICON_ARROW_UP", "images/icon_arrow_up.gif", 16, 16);
    public static final PTImageType ICON_ARROW_UP_DISABLED = new PTImageType("ICON_ARROW_UP_DISABLED", "images/icon_arrow_up_disabled.gif", 16, 16);
    public static final PTImageType ICON_AUTH_SOURCE = new PTImageType("ICON_AUTH_SOURCE", "images/icon_auth_source.gif", 16, 16);
    public static final PTImageType ICON_AUTOMATION_SERVER = new PTImageType("ICON_AUTOMATION_SERVER", "images/icon_automation_server.gif", 16, 16);
    public static final PTImageType ICON_BANNER = new PTImageType("ICON_BANNER", "images/icon_banner.gif", 16, 16);
    public static final PTImageType ICON_BROWSE_MENU = new PTImageType("ICON_BROWSE_MENU", "images/icon_browse_menu.gif", 16, 16);
    public static final PTImageType ICON_COMMUNITIES_MENU = new PTImageType("ICON_COMMUNITIES_MENU", "images/icon_communities_menu.gif", 16, 16);
    public static final PTImageType ICON_COMMUNITY = new PTImageType("ICON_COMMUNITY", "images/icon_community.gif", 16, 16);
    public static final PTImageType ICON_COMMUNITY_TEMPLATE = new PTImageType("ICON_COMMUNITY_TEMPLATE", "images/icon_community_template.gif", 16, 16);
    public static final PTImageType ICON_DEVICE = new PTImageType("ICON_DEVICE", "images/icon_device.gif", 16, 16);
    public static final PTImageType ICON_DOCUMENT = new PTImageType("ICON_DOCUMENT", "images/icon_document.gif", 16, 16);
    public static final PTImageType ICON_DOCUMENT_TYPE = new PTImageType("ICON_DOCUMENT_TYPE", "images/icon_document_type.gif", 16, 16);
    public static final PTImageType ICON_DOCUMENT_URL = new PTImageType("ICON_DOCUMENT_URL", "images/icon_document_url.gif", 16, 16);
    public static final PTImageType ICON_EDIT = new PTImageType("ICON_EDIT", "images/icon_edit.gif", 16, 16);
    public static final PTImageType ICON_EDIT_DISABLED = new PTImageType("ICON_EDIT_DISABLED", "images/icon_edit_disabled.gif", 16, 16);
    public static final PTImageType ICON_EDIT_MENU = new PTImageType("ICON_EDIT_MENU", "images/icon_edit_menu.gif", 16, 16);
    public static final PTImageType ICON_ERROR = new PTImageType("ICON_ERROR", "images/icon_error.gif", 16, 16);
    public static final PTImageType ICON_EXCLUSION = new PTImageType("ICON_EXCLUSION", "images/icon_exclusion.gif", 16, 16);
    public static final PTImageType ICON_EXTENSION = new PTImageType("ICON_EXTENSION", "images/icon_extension.gif", 16, 16);
    public static final PTImageType ICON_FILTER = new PTImageType("ICON_FILTER", "images/icon_filter.gif", 16, 16);
    public static final PTImageType ICON_FOLDER = new PTImageType("ICON_FOLDER", "images/icon_folder.gif", 16, 16);
    public static final PTImageType ICON_FOLDER_COMMUNITY = new PTImageType("ICON_FOLDER_COMMUNITY", "images/icon_folder_community.gif", 16, 16);
    public static final PTImageType ICON_FOLDER_COMMUNITY_OPEN = new PTImageType("ICON_FOLDER_COMMUNITY_OPEN", "images/icon_folder_community_open.gif", 16, 16);
    public static final PTImageType ICON_FOLDER_OPEN = new PTImageType("ICON_FOLDER_OPEN", "images/icon_folder_open.gif", 16, 16);
    public static final PTImageType ICON_FOLDER_SUBPORTAL = new PTImageType("ICON_FOLDER_SUBPORTAL", "images/icon_folder_subportal.gif", 16, 16);
    public static final PTImageType ICON_FOLDER_SUBPORTAL_OPEN = new PTImageType("ICON_FOLDER_SUBPORTAL_OPEN", "images/icon_folder_subportal_open.gif", 16, 16);
    public static final PTImageType ICON_FOOTER = new PTImageType("ICON_FOOTER", "images/icon_footer.gif", 16, 16);
    public static final PTImageType ICON_GROUP = new PTImageType("ICON_GROUP", "images/icon_group.gif", 16, 16);
    public static final PTImageType ICON_HELP = new PTImageType("ICON_HELP", "images/icon_help.gif", 16, 16);
    public static final PTImageType ICON_HOLD = new PTImageType("ICON_HOLD", "images/icon_hold.gif", 16, 16);
    public static final PTImageType ICON_HOME = new PTImageType("ICON_HOME", "images/icon_home.gif", 16, 16);
    public static final PTImageType ICON_INCLUSION = new PTImageType("ICON_INCLUSION", "images/icon_inclusion.gif", 16, 16);
    public static final PTImageType ICON_INFORMATION = new PTImageType("ICON_INFORMATION", "images/icon_information.gif", 16, 16);
    public static final PTImageType ICON_INVITATION = new PTImageType("ICON_INVITATION", "images/icon_invitation.gif", 16, 16);
    public static final PTImageType ICON_JOB = new PTImageType("ICON_JOB", "images/icon_job.gif", 16, 16);
    public static final PTImageType ICON_KNOWLEDGE_DIRECTORY = new PTImageType("ICON_KNOWLEDGE_DIRECTORY", "images/icon_knowledge_directory.gif", 16, 16);
    public static final PTImageType ICON_LAYOUT = new PTImageType("ICON_LAYOUT", "images/icon_layout.gif", 16, 16);
    public static final PTImageType ICON_LOCALE_SETTINGS = new PTImageType("ICON_LOCALE_SETTINGS", "images/icon_locale_settings.gif", 16, 16);
    public static final PTImageType ICON_LOCKBOX = new PTImageType("ICON_LOCKBOX", "images/icon_lockbox.gif", 16, 16);
    public static final PTImageType ICON_LOGIN = new PTImageType("ICON_LOGIN", "images/icon_login.gif", 16, 16);
    public static final PTImageType ICON_MEMBER = new PTImageType("ICON_MEMBER", "images/icon_member.gif", 16, 16);
    public static final PTImageType ICON_MYPAGE = new PTImageType("ICON_MYPAGE", "images/icon_mypage.gif", 16, 16);
    public static final PTImageType ICON_MYPAGE_MENU = new PTImageType("ICON_MYPAGE_MENU", "images/icon_mypage_menu.gif", 16, 16);
    public static final PTImageType ICON_OPERATION = new PTImageType("ICON_OPERATION", "images/icon_operation.gif", 16, 16);
    public static final PTImageType ICON_PAGE_TEMPLATE = new PTImageType("ICON_PAGE_TEMPLATE", "images/icon_page_template.gif", 16, 16);
    public static final PTImageType ICON_PORTLET = new PTImageType("ICON_PORTLET", "images/icon_portlet.gif", 16, 16);
    public static final PTImageType ICON_PORTLET_BUNDLE = new PTImageType("ICON_PORTLET_BUNDLE", "images/icon_portlet_bundle.gif", 16, 16);
    public static final PTImageType ICON_PREFS = new PTImageType("ICON_PREFS", "images/icon_prefs.gif", 16, 16);
    public static final PTImageType ICON_PROGRESS = new PTImageType("ICON_PROGRESS", "images/icon_progress.gif", 16, 16);
    public static final PTImageType ICON_PROPERTY = new PTImageType("ICON_PROPERTY", "images/icon_property.gif", 16, 16);
    public static final PTImageType ICON_REMOTE_SERVER = new PTImageType("ICON_REMOTE_SERVER", "images/icon_remote_server.gif", 16, 16);
    public static final PTImageType ICON_RESOURCE = new PTImageType("ICON_RESOURCE", "images/icon_resource.gif", 16, 16);
    public static final PTImageType ICON_ROW = new PTImageType("ICON_ROW", "images/icon_row.gif", 16, 16);
    public static final PTImageType ICON_SAVED_SEARCH = new PTImageType("ICON_SAVED_SEARCH", "images/icon_saved_search.gif", 16, 16);
    public static final PTImageType ICON_SEARCH = new PTImageType("ICON_SEARCH", "images/icon_search.gif", 16, 16);
    public static final PTImageType ICON_SEARCH_TOPBESTBET = new PTImageType("ICON_SEARCH_TOPBESTBET", "images/icon_search_topbestbet.gif", 16, 16);
    public static final PTImageType ICON_SUBPORTAL_RULE = new PTImageType("ICON_SUBPORTAL_RULE", "images/icon_subportal_rule.gif", 16, 16);
    public static final PTImageType ICON_SUB_PORTAL = new PTImageType("ICON_SUB_PORTAL", "images/icon_sub_portal.gif", 16, 16);
    public static final PTImageType ICON_UNAPPROVE = new PTImageType("ICON_UNAPPROVE", "images/icon_unapprove.gif", 16, 16);
    public static final PTImageType ICON_URL = new PTImageType("ICON_URL", "images/icon_url.gif", 16, 16);
    public static final PTImageType ICON_USER = new PTImageType("ICON_USER", "images/icon_user.gif", 16, 16);
    public static final PTImageType ICON_VALUE = new PTImageType("ICON_VALUE", "images/icon_value.gif", 16, 16);
    public static final PTImageType ICON_WARNING = new PTImageType("ICON_WARNING", "images/icon_warning.gif", 16, 16);
    public static final PTImageType ICON_WEB_SERVICE = new PTImageType("ICON_WEB_SERVICE", "images/icon_web_service.gif", 16, 16);
    public static final PTImageType LAYOUT0 = new PTImageType("LAYOUT0", "images/layout0.gif", 16, 16);
    public static final PTImageType LAYOUT1 = new PTImageType("LAYOUT1", "images/layout1.gif", 16, 16);
    public static final PTImageType LAYOUT10 = new PTImageType("LAYOUT10", "images/layout10.gif", 16, 16);
    public static final PTImageType LAYOUT11 = new PTImageType("LAYOUT11", "images/layout11.gif", 16, 16);
    public static final PTImageType LAYOUT12 = new PTImageType("LAYOUT12", "images/layout12.gif", 16, 16);
    public static final PTImageType LAYOUT2 = new PTImageType("LAYOUT2", "images/layout2.gif", 16, 16);
    public static final PTImageType LAYOUT3 = new PTImageType("LAYOUT3", "images/layout3.gif", 16, 16);
    public static final PTImageType LAYOUT4 = new PTImageType("LAYOUT4", "images/layout4.gif", 16, 16);
    public static final PTImageType LAYOUT5 = new PTImageType("LAYOUT5", "images/layout5.gif", 16, 16);
    public static final PTImageType LAYOUT6 = new PTImageType("LAYOUT6", "images/layout6.gif", 16, 16);
    public static final PTImageType LAYOUT7 = new PTImageType("LAYOUT7", "images/layout7.gif", 16, 16);
    public static final PTImageType LAYOUT8 = new PTImageType("LAYOUT8", "images/layout8.gif", 16, 16);
    public static final PTImageType LAYOUT9 = new PTImageType("LAYOUT9", "images/layout9.gif", 16, 16);
    public static final PTImageType SPACER = new PTImageType("SPACER", "images/spacer.gif", 1, 1);
    public static final PTImageType TEMPLATE_PORTLET_BAN = new PTImageType("TEMPLATE_PORTLET_BAN", "images/template_portlet_ban.gif", 16, 16);
    public static final PTImageType TEMPLATE_PORTLET_FOOTER = new PTImageType("TEMPLATE_PORTLET_FOOTER", "images/template_portlet_footer.gif", 16, 16);
    public static final PTImageType TEMPLATE_PORTLET_FREEFORM = new PTImageType("TEMPLATE_PORTLET_FREEFORM", "images/template_portlet_freeform.gif", 16, 16);
    public static final PTImageType TEMPLATE_PORTLET_NARROW = new PTImageType("TEMPLATE_PORTLET_NARROW", "images/template_portlet_narrow.gif", 16, 16);
    public static final PTImageType TEMPLATE_PORTLET_WIDE = new PTImageType("TEMPLATE_PORTLET_WIDE", "images/template_portlet_wide.gif", 16, 16);

    private final String m_strFileName;
    private final int m_nWidth;
    private final int m_nHeight;

    protected PTImageType(String strName, String strFileName, int nWidth, int nHeight)
    {
        super(strName);
        m_strFileName = strFileName;
        m_nWidth = nWidth;
        m_nHeight = nHeight;
    }

    public String GetFileName()
    {
        return m_strFileName;
    }

    public int GetWidth()
    {
        return m_nWidth;
    }

    public int GetHeight()
    {
        return m_nHeight;
    }

    /** A new image element of this image, with its size. */
    public HTMLElement GetHTMLElement()
    {
        return ConstructFactory.GetConstruct(this, true).GetHTMLElement();
    }
}
