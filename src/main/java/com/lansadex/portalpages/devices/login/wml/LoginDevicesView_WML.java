/*
 * Produces the WML login card as a markup string rather than an element tree, so Display and
 * DisplayJavascript return null and the page calls DisplayString instead. The model's
 * numeric-login flag chooses between ID/PIN fields and username/password fields with an
 * auth-source select. A go element posts the field values to the Login_Devices control in a new
 * Login space. Init must run before DisplayString.
 */
package com.lansadex.portalpages.devices.login.wml;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.devices.login.common.ILoginDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.devices.IDevicesView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class LoginDevicesView_WML implements IDevicesView
{
	public static final String STR_MVC_CLASS_NAME = "Login_WML";

	private ILoginDevicesModelRO m_asmModel;
	private AActivitySpace m_asOwner;

	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asmModel =   (ILoginDevicesModelRO) model;
		m_asOwner = parent;
	}

	public String GetName() {	return STR_MVC_CLASS_NAME; }

	public Object Create() { return new LoginDevicesView_WML(); }

	public HTMLElement Display()
	{
		return null;
	}

	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String DisplayString()
	{
		XPStringBuilder sb = new XPStringBuilder();

		// The template binds prev to a noop, which removes the back action on the cards of this
		// deck. newcontext on the card clears the browser's WML variables and history when the
		// card is entered.
		sb.Append("<template>\n");
		sb.Append("\t\t<do type=\"prev\"><noop/></do>\n");
		sb.Append("</template>\n");
		sb.Append("<card id=\"LoginMain\" title=\"Login\" newcontext=\"true\">\n");
		sb.Append("<p align=\"center\" mode=\"wrap\">\n");
		sb.Append("<b>" + m_asOwner.GetString(1418, "ptmsgs_portalbrowsingmsgs")  + "</b><br/>\n");  //$NON-NLS-1$
		sb.Append("</p>");
		sb.Append("<p align=\"left\" mode=\"nowrap\">\n");


		// Numeric login emits no select, yet the go element below still posts in_se_loginAuthSrc
		// from the WML variable of that name. Both inputs here use format *N, which accepts digits
		// only.
		if (m_asmModel.GetIsNumericLogin())
		{
			sb.Append("Login ID: <br/>\n");
			sb.Append("\t\t<input  name=\"in_tx_loginName\" format=\"*N\" value=\"\"/><br/>\n");
			sb.Append("PIN: <br/>\n");
			sb.Append("\t\t<input  name=\"in_pw_loginPassword\" type=\"password\" format=\"*N\" value=\"\"/><br/>\n");

		}
		else
		{
			sb.Append("User Name: <br/>\n");
			sb.Append("\t\t<input  name=\"in_tx_loginName\" format=\"*N\" value=\"\"/><br/>\n");
			sb.Append("Password: <br/>\n");
			sb.Append("\t\t<input  name=\"in_pw_loginPassword\" type=\"password\" format=\"*N\" value=\"\"/><br/>\n");

			// authsource combo
			sb.Append("\t\t<select name=\"in_se_loginAuthSrc\" id=\"login_authsrc\" value=\"\">\n");  //$NON-NLS-1$
			
			// Rows are read as name, prefix and description, as in the HTML 3.2 view. Option ids
			// run Select0, Select1 and so on by row index. Unlike the HTML 3.2 view, no option is
			// preselected.
			String[][] aAuthSources = m_asmModel.GetAuthSources();
			for ( int i = 0 ; i < aAuthSources.length ; i++)
	        {
		        String strName = aAuthSources[i][0];
		        String strPrefix = aAuthSources[i][1];
		        String strDesc = aAuthSources[i][2];
		        if ( strPrefix == null ) 
		        {
		          	strPrefix = "";
		        }
		        if ( strDesc != null && XPStringUtility.CompareIgnoreCase("", strDesc) != 0) //$NON-NLS-1$
		        {
		          	//use the description for the display value if it's available...
	          		sb.Append("\t\t\t<option value=\"" + strPrefix + "\" id=\"Select" + i + "\">"  + strDesc + "</option>\n");
		        }
		        else
		        {
		        	sb.Append("\t\t\t<option value=\"" + strPrefix + "\" id=\"Select" + i + "\">"  + strName + "</option>\n");
		        }
			}

			//end of combo
			sb.Append("\t\t</select>\n");  //$NON-NLS-1$
		}

		ASURL myURL = new ASURL(m_asOwner);
		// XML encoding is turned on before the URL is read, because the string is written twice
		// into XML attributes below: the go href and the RedirectURL postfield.
		myURL.SetXMLEncoding(true);
		myURL.SetLinkCreateNewSpace("Login", m_asOwner);	//$NON-NLS-1$
		myURL.SetControl("Login_Devices");//$NON-NLS-1$
		myURL.AddControlArgument("login_dologin", true);//$NON-NLS-1$

		sb.Append(" \t<anchor title=\"Submit\">Log In\n");
		sb.Append("\t\t\t\t<go method=\"post\" href=\"" 
				    + myURL.GetURLAsString() 
					+ "\">\n");
		// Each postfield sends the current value of the WML variable named in $(...). The input
		// and select elements above set those variables through their name attributes.
		sb.Append("\t\t\t\t\t<postfield name=\"in_tx_loginName\" value=\"$(in_tx_loginName)\"/>\n");
		sb.Append("\t\t\t\t\t<postfield name=\"in_pw_loginPassword\" value=\"$(in_pw_loginPassword)\"/>\n");
		sb.Append("\t\t\t\t\t<postfield name=\"in_se_loginAuthSrc\" value=\"$(in_se_loginAuthSrc)\"/>\n");
		sb.Append("\t\t\t\t\t<postfield name=\"login_dologin\" value=\"$(login_dologin)\"/>\n");
		sb.Append("\t\t\t\t\t<postfield name=\"RedirectURL\" value=\"" 
	    + myURL.GetURLAsString() 
		+ "\"/>\n");
		sb.Append("\t\t\t\t</go>\n");
		sb.Append("\t\t</anchor>\n");
		sb.Append("</p>\n");
		
		
		sb.Append("</card>\n");

		return sb.ToString();
	}
}
