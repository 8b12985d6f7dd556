/*
 * Builds the dependencies page shown for a saved search after it is saved. GetHTMLForDependencies
 * first writes a success message through a CreatedHelper. It then walks the saved search's portlet
 * list, and for each valid portlet id it shows the portlet's name and a link that opens an
 * invitation popup. It ends with the helper's everyone warning. Init must run first, because it
 * creates the helper that every later call uses.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

public class SavedSearchDependenciesView extends ObjDependenciesView {

	  private CreatedHelper m_chHelper = null; 	// Created/saved message
	  
	  public static final String STR_MVC_CLASS_NAME = "SavedSearchDependencies";
	  
	public SavedSearchDependenciesView() {
		super();
	}

	public Object Create()
	{
		return new SavedSearchDependenciesView();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		// The cast means Init fails at once if the model is not a SavedSearchModel; the helper is
		// bound to this parent and model for the view's lifetime.
		m_chHelper = new CreatedHelper(parent, (SavedSearchModel)model);
	}
	
	protected HTMLElementCollection GetHTMLForDependencies() {
	    HTMLElementCollection result = new HTMLElementCollection();

	    String strName = ((ObjEditorModel)m_model).GetObjectName();
	    m_chHelper.displaySuccessMessage( result, m_asOwner.GetString(2271, "ptmsgs_portaladminmsgs"), strName, ((ObjEditorModel)m_model).GetParentFolderPath());

	    IPTSession mySession = ((ObjEditorModel)m_model).GetPTSession();
		ASQueryResultWrapper myQR = new ASQueryResultWrapper(((IPTSavedSearch) ((ObjEditorModel)m_model).GetObject()).QueryPortletList());

		// One pass per row of the saved search's portlet list; each valid row adds a name row and
		// a popup link.
		for (int i=0; i < myQR.GetCount(); i++) {
			
			// column 1 holds the portlet id
			Object intPortletID = myQR.GetFields(i,1);
			
			// Null or non-positive ids are skipped, so no lookup or link is made for them.
			if (null != intPortletID && XPConvert.ToInteger(intPortletID) > 0) {
				// The portlet is looked up by id through the session, and field 16 of its single
				// row is shown as the row text.
				IPTQueryResult qrPortlet = mySession.GetGadgets().QuerySingleObject(XPConvert.ToInteger(intPortletID));
					m_chHelper.displayTextRow(result, 5, m_asOwner.GetString(2272, "ptmsgs_portaladminmsgs"), qrPortlet.ItemAsString(0, 16));

					   //Create an asurl for the link
					   ASURL asurl = new ASURL(m_asOwner);
					   // The link targets the GadgetSelection space's InvitationPopup control and
					   // carries the portlet id and this saved search's name as arguments.
					   asurl.SetLinkGetSpaceIfCached("GadgetSelection", m_asOwner);
					   asurl.SetControl("InvitationPopup");
					   asurl.SetDisplayPage("GadgetInvitationPopup");
                       asurl.AddControlArgument("TemporaryInvitationID", XPConvert.ToString(intPortletID));
                       asurl.AddControlArgument("TemporaryInvitationName", ((SavedSearchModel)m_model).GetObjectName());

					   String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

					   //Create an html anchor for the link
					   HTMLAnchor myAnchor = new HTMLAnchor("#");
					   myAnchor.SetHRef("#");
					   // Returning false stops the "#" href from being followed, so only the popup
					   // window opens.
					   myAnchor.SetOnClick(strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + asurl.GetURLAsString() + "', 'SendToOthers', '250','600'); return false;");

					   // beginList is called once per portlet, just before that portlet's link row
					   // is added.
					   m_chHelper.beginList(result);

					   HTMLSpan mySpan = new HTMLSpan();
					   mySpan.AddInnerHTMLString(m_asOwner.GetString(2273, "ptmsgs_portaladminmsgs"));
					   myAnchor.AddInnerHTMLElement(mySpan);
					   m_chHelper.displayListRow(myAnchor);
				}
			}
	    // Written after the loop, so it always follows the portlet rows.
	    m_chHelper.displayEveryoneWarning(result, (SavedSearchModel)m_model, m_asOwner.GetString(2271, "ptmsgs_portaladminmsgs"));
		return result;
	}

}
