/*
 * Holds the HTML input names for the second-page editor view and its subclasses. Each value is an
 * input name, so the string used when an input is rendered and the key used to read its posted
 * value must stay identical. Renaming one on only one side would break that round trip. The prefix
 * marks the input kind: in_tx_ for text fields and in_pw_ for the password field. Beyond these
 * constants the class adds nothing to EditorView.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.uiinfrastructure.editor.EditorView;

public abstract class AuthSource2View extends EditorView 
{
   // HTML input names
   public static final String HTMLINPUT_ServerAddress = "in_tx_ServerAddress";
   public static final String HTMLINPUT_SecurityMode = "in_tx_SecurityMode";
   public static final String HTMLINPUT_UserQueryBase = "in_tx_UserQueryBase";
   public static final String HTMLINPUT_UserQueryFilter = "in_tx_UserQueryFilter";
   public static final String HTMLINPUT_UsernameAttribute = "in_tx_UsernameAttribute";
   public static final String HTMLINPUT_UserAuthenticationNameAttribute = "in_tx_UserAuthenticationNameAttribute";
   public static final String HTMLINPUT_GroupQueryBase = "in_tx_GroupQueryBase";
   public static final String HTMLINPUT_GroupQueryFilter = "in_tx_GroupQueryFilter";
   public static final String HTMLINPUT_GroupNameAttribute = "in_tx_GroupNameAttribute";
   public static final String HTMLINPUT_GroupMembershipAttribute = "in_tx_GroupMembershipAttribute";
   public static final String HTMLINPUT_LansadexLDAPUsersAuthenticationName = "in_tx_LansadexLDAPUsersAuthenticationName";
   /**
    * This is the only name with the in_pw_ prefix, marking it as a password input rather than a
    * plain text field.
    */
   public static final String HTMLINPUT_LansadexLDAPUsersAuthenticationPassword = "in_pw_LansadexLDAPUsersAuthenticationPassword";
   public static final String HTMLINPUT_LDAPProtocolVerson = "in_tx_LDAPProtocolVerson";
   
   /**
    * The block below covers the alternate port, the certificate database path, the DN
    * normalization mode, the unique-name attribute and the dynamic group settings, kept apart from
    * the main query fields.
    */
   public static final String HTMLINPUT_AlternateLDAPPort = "in_tx_AlternateLDAPPort";   
   public static final String HTMLINPUT_SSLCertificateDatabasePath = "in_tx_SSLCertificateDatabasePath";
   public static final String HTMLINPUT_NormalizeDNMode = "in_tx_NormalizeDNMode";
   public static final String HTMLINPUT_UserUniqueNameAttribute = "in_tx_UserUniqueNameAttribute";
   public static final String HTMLINPUT_DynamicGroupQueryBase = "in_tx_DynamicGroupQueryBase";
   public static final String HTMLINPUT_DynamicGroupQueryFilter = "in_tx_DynamicGroupQueryFilter";
   public static final String HTMLINPUT_DynamicGroupNameAttribute = "in_tx_DynamicGroupNameAttribute";
   public static final String HTMLINPUT_DynamicGroupURLAttribute  = "in_tx_DynamicGroupURLAttribute";
      
   /**
    * Input name for the save-as-template field, kept separate from the connection and query
    * settings above.
    */
   public static final String HTMLINPUT_SaveThisTemplateAs = "in_tx_SaveThisTemplateAs";     
}
