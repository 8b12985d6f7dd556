package com.lansadex.portalpages.browsing.login;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.login.LoginHTML;
import com.lansadex.portaluiinfrastructure.login.PTLoginHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class LoginView implements IView
{
   /** Logger */
    private static OpenLogger log =  OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.login.LoginView" );

   /** This is just a name that the framework uses to call things; it is used 
       as a means of jumping between views.  */
   public final static String STR_MVC_CLASS_NAME = "LoginView";
   
   /** Name of the HTML form that the web actions are laid into. */
	public final static String sFormName = "lform";

    private AActivitySpace m_asOwner;
    private ILoginModelRO m_asmLoginModelRO;
      
   /**
    * Creates a new instance of itself.
    */
   public Object Create()
   {
      return new LoginView();

   } 
   //Create()
   
   /** 
    * This method is used to get the HTML that will be written out to the screen;
    * it looks through the Model's state to figure out what it outputs.
    */
   public HTMLElement Display() 
   {
      HTMLForm myForm = null;
      HTMLElement myCreateLink = null;
      boolean b508 = false;
      
      // Any access style other than STANDARD is treated as accessible here, while
      // DisplayJavascript checks only for SECTION_508.
      if(m_asmLoginModelRO.GetAccessStyle() != AccessStyles.STANDARD.GetAccessID())
      {
          b508 = true;
      }

      try 
      {
          myForm = new HTMLForm("loginFormID");
          
          // Login Form
          boolean bShowAuthsourceDropdown = m_asmLoginModelRO.GetShowAuthSources();
          boolean bAllowAuthSourceDropdownDisplay = true;
          
          int nShowAuthSourceMode = m_asmLoginModelRO.GetAllowDefaultAuthSourceMode();
          	  
          // Mode 3 uses the default auth source and never shows the dropdown.
          if(nShowAuthSourceMode == 3)
          {
          	  // This flag also goes to MakeLoginForm, so in mode 3 the form cannot show the
          	  // dropdown even if the model asks for it.
          	  bAllowAuthSourceDropdownDisplay = false;
          	  // for this mode the auth source dropdown must *not* be displayed.
          	  bShowAuthsourceDropdown = false;
          }
          
      	  HTMLTable myTable = LoginHTML.GetLoginDirections(m_asOwner, "400", bShowAuthsourceDropdown);
      	  
          myForm.AddInnerHTMLElement(myTable);
          
          //Create a create link for the login form.
          if(PTLoginHelper.GetAllowUserCreation(m_asOwner, m_asOwner.GetApplication()))
          {
              //Link to the account creation page.
              ASURL myHRef = new ASURL(m_asOwner);
              myHRef.SetLinkGetSpaceIfCached("CreateAccountAS", m_asOwner);
              myHRef.SetControl("CreateAccountControl");
              myHRef.AddInnerHTMLString(m_asOwner.GetString(637, "ptmsgs_portalbrowsingmsgs"));
              ((HTMLAnchor)myHRef.GetURLAsHTMLElement()).SetTitle(m_asOwner.GetString(1459, "ptmsgs_portalbrowsingmsgs")); 
              myCreateLink = myHRef.GetURLAsHTMLElement();  
          }

          //  Make the login form.
          String sUniquifier = "";
          LoginHTML.MakeLoginForm(myForm, sFormName, m_asOwner.GetName(), m_asOwner.GetSpaceID(), LoginModel.STR_MVC_CLASS_NAME, m_asOwner, 
            b508, sUniquifier, myCreateLink, bShowAuthsourceDropdown, bAllowAuthSourceDropdownDisplay);
          
          //If we're not using standard access, then we don't want to run the js.
          if(!b508)
          {
              // The onload call is added only for the standard access style.
              HTMLScript myScript = (HTMLScript)myForm.InsertInnerHTMLElement(new HTMLScript("text/javascript"));
              //Actually call the function.
              myScript.AddInnerHTMLString("doOnLoad" + sUniquifier + "();\n");
          }
      } 
      catch (HTMLException he) 
      {
          log.Error(he, "Unable to display Login view HTML.");
      } catch (Exception ex) {
          log.Error(ex, "Unable to display Login view.");
      }
      
      // If building failed, this is the partly built form, or null when the HTMLForm constructor
      // itself threw.
      return myForm;

   } //Display()
   
   /** 
    * This method is used to get the JavaScript that will be written out and passed 
    * to the client; it is intended for use by things like case switches that will 
    * output JavaScript if the access style is 'Standard.'  
    */
   public HTMLScript DisplayJavascript() 
   {
	      boolean b508 = false;
	      if(AccessStyles.SECTION_508 == m_asOwner.GetAccessStyle())
	      {
	          b508 = true;
	      }
	      return LoginHTML.GetLoginJScript(b508, sFormName, "");

   } //DisplayJavascript()
   
   /**
    * Returns string "LoginView".
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
      
   } //GetName()
   
   /**
    * Stores the model and the owning activity space.
    */
   public void Init(IModelRO model, AActivitySpace parent)
   {
      // The model must implement ILoginModelRO. Display needs Init to have run first, since both
      // fields start out null.
      m_asmLoginModelRO = (ILoginModelRO) model;
      m_asOwner = parent;
      
   } //Init()
   
} 
//class LoginView
