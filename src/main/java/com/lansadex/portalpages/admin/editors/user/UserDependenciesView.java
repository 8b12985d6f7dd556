/*
 * Builds the HTML block that the user editor shows for a user's dependencies, and the content
 * depends on the edited object's folder ID. For any folder ID other than 3 it shows a success
 * message with the object name and parent path. If the "SelectUserPTObject" model then holds
 * exactly one item, it also adds a list row with a create-object link for the current user's ID.
 * For folder ID 3 it shows the user's name and, when the user's authentication source gives a
 * positive new-user folder ID, that folder's path. Any exception is logged and raised as a
 * friendly error, and whatever rows were already built are still returned.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTAuthSource;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class UserDependenciesView extends ObjDependenciesView
{
	/**
	 * One logger under the "Portal_Admin" component, shared by every instance of this view.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.user.UserDependenciesView");
    /**
     * Created in Init and null until then, so calling GetHTMLForDependencies before Init fails at
     * the first helper call, inside its try block.
     */
    private CreatedHelper m_chHelper = null;

    /**
     * Returned by GetName and used by UserEditorAS to register this view, so both sides agree on
     * "UserDependencies".
     */
    public static final String STR_MVC_CLASS_NAME = "UserDependencies";

    /**
     * Factory method that returns a fresh, uninitialised instance; the caller must still run Init.
     */
    public Object Create() { return(new UserDependenciesView()); }
    public String GetName() { return(STR_MVC_CLASS_NAME); }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        // The model is cast to UserModel, so Init throws ClassCastException for any other model
        // type.
        m_chHelper = new CreatedHelper(parent, (UserModel)model);
    }

    protected HTMLElementCollection GetHTMLForDependencies()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // Read outside the try block, so a failing cast here propagates to the caller instead of
        // reaching the error handler below.
        int intParentFolderID = ((ObjEditorModel)m_model).GetFolderID();
        try
        {
            if (3 != intParentFolderID)
            {
                m_chHelper.displaySuccessMessage(result,
                    m_asOwner.GetString(2281, "ptmsgs_portaladminmsgs"),
                    ((ObjEditorModel) m_model).GetObjectName(),
                    ((ObjEditorModel) m_model).GetParentFolderPath());

                // The same key that UserEditorAS registers as strStorageSelectPTObject, fetched
                // through the owning activity space.
                ISelectPTObjectModelRO myUserModel = (ISelectPTObjectModelRO)m_asOwner.GetModel("SelectUserPTObject");
                IPTGrowableSortedArrayWrapperRO aUserGrowable = myUserModel.GetReadOnlyItems();

                // The text and link appear only when the count is exactly 1; a count of zero or of
                // two or more leaves just the success message.
                if (1 == aUserGrowable.GetCount())
                {
                    m_chHelper.displayTextRow(result,
                        m_asOwner.GetString(2283, "ptmsgs_portaladminmsgs"),
                        null);

                    m_chHelper.beginList(result);

                    // The link targets the edited user's object ID, read through the IUserModelRO
                    // view of the same model.
                    m_chHelper.displayListRow(
                        LansadexHelpers.MakeCreateObjectLink(
                            1,
                            null,
                            ((IUserModelRO)m_model).GetObjectID(),
                            m_asOwner.GetString(2284, "ptmsgs_portaladminmsgs"),
                            m_asOwner,
                            1,
                            null,
                            true));
                }
            }
            else
            {
                // For folder ID 3 this adds an empty spacer row, a heading, then a label/value row
                // with the object name.
                m_chHelper.displayEmptyRow(result);
                m_chHelper.displayTextRow(result, m_asOwner.GetString(695, "ptmsgs_portalcommonmsgs"), null);
                m_chHelper.displayTextRow(result, -1,
                    m_asOwner.GetString(2282, "ptmsgs_portaladminmsgs") + ":", 
                    ((ObjEditorModel)m_model).GetObjectName());
                
                IPTSession mySession = ((ObjEditorModel)m_model).GetPTSession();
                IPTUser myUser = (IPTUser)((ObjEditorModel)m_model).GetObject();

                int intAuthSourceID = myUser.GetAuthenticationSourceID();
                // An authentication source ID of 0 skips the lookup entirely, so only the name
                // rows appear.
                if (0 != intAuthSourceID)
                {
                    IPTAuthSource myAuthSource = (IPTAuthSource)mySession.GetAuthSources().Open(intAuthSourceID, false);

                    int intNewUserFolderID = myAuthSource.GetNewUserFolderID();
                    // Only positive folder IDs are opened; 0 or negative adds no folder row.
                    if (intNewUserFolderID > 0)
                    {
                        IPTAdminFolder myFolder = mySession.GetAdminCatalog().OpenAdminFolder(intNewUserFolderID, false);
                        String strFolderPath = myFolder.GetPath();
                        
                        // The label is joined directly to the folder path with no separator added
                        // here.
                        m_chHelper.displayTextRow(result, m_asOwner.GetString(2285, "ptmsgs_portaladminmsgs") 
                            + strFolderPath, null);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Reached by a failure in either branch; rows already added to result stay in it.
            log.Error(e, "Couldn't display ObjMgrHeaderView");
            // The user-facing text is the label string followed by the exception's toString
            // output.
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                          UIErrorScope.CURRENT_USER,
                                          null,
                                          m_asOwner.GetString(2286, "ptmsgs_portaladminmsgs") + e,
                                          "");
            
            UIErrorHandler.RaiseError(myError,
                                      m_asOwner.GetSubSession(),
                                      m_asOwner.GetApplication());
        }

        // Returned even after an error, possibly partly filled or empty.
        return(result);
    }
}
