package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

/**
 * Read-only data for one lockbox section. LockboxView uses the property names as labels and the
 * property IDs as input-name suffixes.
 */
public interface IPasswordManagerSectionModelRO
{
    //return the value of the account username
    public String GetUsernameValue();
    
    //return the value of the account password
    public String GetPasswordValue();
    
    //get the account username property name
    public String GetUsernamePropName();
    
    //get the account password property name
    public String GetPasswordPropName();
    
    //return the name of the lockbox, ex. Exchange 2000 account
    public String GetLockboxName();
    
    //return the id of the username property
    public int GetUsernamePropID();
    
    //return the id of the password property
    public int GetPasswordPropID();
}
