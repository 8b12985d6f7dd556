/*
 * Builds a growable-list view whose action bar gets an extra button that opens a user-info tree in
 * a popup window. DisplayJavascript emits two functions whose names come from the model's
 * GetUniqueString: one opens the tree, and one is called back by the tree on submit and posts the
 * page to itself. GetHTMLForAddUserInfoAction renders the anchor that calls the open function,
 * plus a hidden input holding the model's tree space ID. The script and the markup use the same
 * unique input name, form name and function names, so these must stay in step. GetHTMLForAddAction
 * replaces the base add button with one that posts back directly.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.userinfotree.UserInfoRefreshTreeControl;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AddUserInfoPluginView extends GrowableListView {
    /**
     * Used only to log an HTMLException raised while the JavaScript is generated.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), AddUserInfoPluginView.class.getName());
    public static final String STR_MVC_CLASS_NAME = "AddUserInfoPluginView";
    /**
     * Same string as the literal passed to GetUniqueString for the hidden tree-space input in both
     * the script and the markup.
     */
    public static final String HTMLINPUT_TREEASID = "in_hi_TreeSpaceID";

    public AddUserInfoPluginView() {
    }

    public Object Create() {
        return new AddUserInfoPluginView();
    }

    public HTMLScript DisplayJavascript() {
        // Starts from the base class script so its functions are kept, then appends this view's
        // functions to it.
        HTMLScript myScript = super.DisplayJavascript();
        // URL for the first opening: it creates a new UserInfoTree space under a per-instance
        // sub-space key and starts the UserInfoStartTree control with the arguments below.
        ASURL myNewTree = new ASURL(this.m_asOwner);
        myNewTree.SetLinkCreateNewSpace("UserInfoTree", this.m_asOwner);
        myNewTree.SetSubSpaceKey(((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("SelectActivityRightsTree"));
        myNewTree.SetControl("UserInfoStartTree");
        myNewTree.AddControlArgument("Multi", XPConvert.ToString(true));
        myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        myNewTree.AddControlArgument("Form", "mainform");
        // The tree writes its space ID into the hidden input that GetHTMLForAddUserInfoAction
        // renders, so later clicks take the reopen branch of the generated function.
        myNewTree.AddControlArgument("Input", ((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("in_hi_TreeSpaceID"));
        // Must name the same function that is defined further down from
        // GetUniqueString("OnReturnFromTree"), or the tree's submit calls nothing.
        myNewTree.AddControlArgument("Submit", ((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("OnReturnFromTree"));
        myNewTree.AddControlArgument("ShowRoot", XPConvert.ToString(false));
        myNewTree.AddControlArgument("Title", this.m_asOwner.GetString(2537, "ptmsgs_portaladminmsgs"));
        // URL for reopening carries no control arguments; the generated script adds spaceID from
        // the hidden input at click time.
        ASURL myOldTree = new ASURL(this.m_asOwner);
        myOldTree.SetLinkCreateNewSpace("UserInfoTree", this.m_asOwner);
        myOldTree.SetControl("UserInfoRefreshTree");

        try {
            // The result is spliced unquoted after a + in both window.open calls, so it is
            // evaluated as a JavaScript expression in the browser when the link is clicked.
            String strControlAppend = UserInfoRefreshTreeControl.UserInfoToStringJSFunc(((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString(""));
            // Opens a new tree space when none exists yet, otherwise reopens the existing one
            XPStringBuilder sb = new XPStringBuilder(200);
            // The generated name must match the onclick built in GetHTMLForAddUserInfoAction,
            // which passes the hidden input element as myInput.
            sb.Append("function " + ((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("OpenTree") + "(myInput)\n");
            sb.Append("{\n");
            sb.Append("  if (myInput.value == '') {\n");
            // Both branches open the window named '_blank3', so a second click loads into the same
            // popup instead of opening another.
            sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("' + ").Append(strControlAppend).Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  } else {\n");
            // The current hidden value is read when the link is clicked, not when the page is
            // rendered.
            sb.Append("    window.open('").Append(myOldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value + ").Append(strControlAppend).Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(200);
            sb.Append(" function " + ((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("OnReturnFromTree") + "()");
            sb.Append(" {");
            // Posts GetUniqueInt(30), the same value the add button in GetHTMLForAddAction posts,
            // so returning from the tree submits the page as that button does.
            sb.Append(" \tpostToSelf('" + ((IAddUserInfoPluginModelRO)this.m_model).GetUniqueInt(30) + "');");
            sb.Append(" }");
            // Appends the helper generated by UserInfoRefreshTreeControl for the in_tx_Item field
            // in the same script block as the callback.
            sb.Append(UserInfoRefreshTreeControl.UserInfoToStringJS(((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString(""), "in_tx_Item"));
            myScript.AddInnerHTMLString(sb.ToString());
        } catch (HTMLException he) {
            log.Error(he, "SelectActivityRightsView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }

        return myScript;
    }

    public String GetName() {
        return "AddUserInfoPluginView";
    }

    protected void AddHTMLToActionBar(HTMLTableRow _myRow) {
        // Keeps the base action bar cells first, then appends the user-info button to the same
        // row.
        super.AddHTMLToActionBar(_myRow);
        _myRow.AddInnerHTMLElement(this.GetHTMLForAddUserInfoAction());
    }

    protected HTMLTableCell GetHTMLForAddUserInfoAction() {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString("&nbsp;");
        // The anchor shows two icons: the generic add image followed by the model's own add icon.
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, this.m_asOwner);
        HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
        myAddIcon.SetAlt("");
        myAddIcon.SetAlign("absmiddle");
        myConstruct = UIConstructFactory.GetConstruct(((IAddUserInfoPluginModelRO)this.m_model).GetAddIcon(), true, this.m_asOwner);
        HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        // The onclick text becomes, for example,
        // Prefix_OpenTree(document.mainform.Prefix_in_hi_TreeSpaceID); here Prefix stands for
        // whatever GetUniqueString prepends.
        myAnchor.SetOnClick((new StringBuilder()).append(((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("OpenTree")).append("(document.").append("mainform").append(".").append(((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("in_hi_TreeSpaceID")).append(");").toString());
        myAnchor.AddInnerHTMLElement(myAddIcon);
        myAnchor.AddInnerHTMLElement(myImage);
        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1911, "ptmsgs_portaladminmsgs"));
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLElement(myAnchor);
        myCell.AddInnerHTMLString("&nbsp;");
        // Created empty, then filled from GetTreeSpaceID; an empty value makes the open function
        // start a new tree space.
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((IAddUserInfoPluginModelRO)this.m_model).GetUniqueString("in_hi_TreeSpaceID"), "");
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(((IAddUserInfoPluginModelRO)this.m_model).GetTreeSpaceID());
        return myCell;
    }

    /**
     * Overrides the base add button so that a click posts GetUniqueInt(30) back to the page;
     * return false keeps the browser from following the "#" link.
     */
    protected HTMLTableCell GetHTMLForAddAction() {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_NEW, true, this.m_asOwner);
        HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
        myAddIcon.SetAlt("");
        myAddIcon.SetAlign("absmiddle");
        myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)this.m_model).GetAddIcon(), true, this.m_asOwner);
        HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        myAnchor.AddInnerHTMLString("&nbsp;");
        myAnchor.SetOnClick("postToSelf('" + ((IExpListModelRO)this.m_model).GetUniqueInt(30) + "'); return false;");
        myAnchor.AddInnerHTMLElement(myAddIcon);
        myAnchor.AddInnerHTMLElement(myImage);
        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString(((IExpListModelRO)this.m_model).GetAddLabel());
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLElement(myAnchor);
        return myCell;
    }
}
