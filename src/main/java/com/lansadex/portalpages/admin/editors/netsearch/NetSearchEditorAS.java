package com.lansadex.portalpages.admin.editors.netsearch;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class NetSearchEditorAS extends ObjEditorAS  {
    public static final String STR_MVC_CLASS_NAME = "NetSearchEditor";

    public Object Create()
    {
        return new NetSearchEditorAS();
    }
    /**
     * This function returns the MVC name of this object
     * @return String
     */
    public  String GetName()     {  return STR_MVC_CLASS_NAME; }



    /**
     * Editor type 1 gets a fixed title. Any other type formats the object's name into the title
     * message.
     */
    public String GetEditorTitle() {
        EditorModel objModel = (EditorModel) GetModel(m_strModelName);
        if (1 == objModel.GetEditorType()) {
            // new object
            return GetString(530,"ptmsgs_portaladminmsgs");
        } else {

            // edit object
            return XPResourceManager.FormatMessage(GetString(2610,"ptmsgs_portaladminmsgs"),GetObjectName());
        }
    }

    /**
     *
     * This function is called to initialize the ActivitySpace
     *
     */
    public void Init(){
        // This must be set before the lines below, because the model lookup here and
        // GetEditorTitle both find the model by this name.
        m_strModelName = NetSearchModel.STR_MVC_CLASS_NAME;

        super.Init();

                // create model IDs for this AS
                IModel myModel = this.GetModel(m_strModelName);

                // create MVC pieces
                // Standard pages
                this.RegisterPage(new MainDP());

                //Views that are rendered on pages
                this.RegisterView(SettingsView.STR_MVC_CLASS_NAME, myModel);


                //page controls that get dispatched to on click
                this.RegisterControl(NetSearchRepostControl.STR_MVC_CLASS_NAME, myModel);


                // Assign the start page
                SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);




                // One submenu holding a single link, to the main page.
                int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(532,"ptmsgs_portaladminmsgs"));
                m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,MainDP.STR_MVC_CLASS_NAME);


    }

    /**
    * This function returns the MVC repost control name associated with this activity space.
    * @return string repost control name
    */
    public String GetRepostControlName(){
        return NetSearchRepostControl.STR_MVC_CLASS_NAME;
    }


}
