package com.lansadex.portalpages.admin.editors.lockbox;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

/**
 * Repost control for the lockbox editor, registered under "LockboxEditorRepost".
 */
public class LockboxEditorRepostControl extends ObjEditorRepostControl  {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), "com.lansadex.portalpages.admin.editors.lockbox.LockboxEditorRepostControl");
    public static final String STR_MVC_CLASS_NAME = "LockboxEditorRepost";

    public Object Create() {
        return new LockboxEditorRepostControl();
    }

    /**
    * This function returns the MVC name of this object
    * @return String
    */
   public  String GetName() { return STR_MVC_CLASS_NAME; }

   /**
    * This function returns boolean value for disabling save pop up. 
    * @return boolean
    */
   protected boolean DisableSavePopUp(){
       // disables "save pop up"
       return true;
   }

}
