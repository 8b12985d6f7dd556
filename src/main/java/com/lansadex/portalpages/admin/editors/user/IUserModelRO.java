package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

//Interface for the user model class.
public interface IUserModelRO extends IObjEditorModelRO
{

    public boolean GetCheckBox();
    
    public String GetLoginName();

    public String GetPassword();

    public String GetConfirmPassword();

    // Returns true if the object selected for editing is in the
    // Default Profiles Folder.
    public boolean EditingInDefaultProfilesFolder();
 
    // Returns true if the object selected for editing is the 
    // guest user
    public boolean EditingGuestUser();
    
    public boolean EditingLockedAccount();
    
    public String GetUserMobileName() ;

	public String GetUserMobilePsswrd() ;

    public boolean IsLansadexAuthSource();
    
    public boolean IsCurrentUserAdministrator(); 

    public boolean UserTypeEditable();

    public boolean IsRemoteUser();
    
    public String GetAuthUsername();

    public String GetUniqueUsername(); 

  
}
