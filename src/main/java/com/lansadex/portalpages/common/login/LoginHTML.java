/*
 * Builds the server-side HTML for a portal login page: a directions table, the login form with
 * user name, password, an optional authentication-source dropdown and a remember checkbox, and the
 * page script that drives submission. MakeLoginForm fills a caller-supplied form and calls
 * GetAuthSourceSelect, which returns a select cached per language, or builds one from the
 * session's authentication sources ordered by numbered config entries. The element ids, the form
 * name and the uniquifier suffix must match those used by GetLoginJScript. Its doLogin function
 * sets the hidden login flag to true and submits, and its onload handler restores the remembered
 * user and source index from a cookie. With b508 set, no script is produced and a plain submit
 * button is used instead.
 */
package com.lansadex.portalpages.common.login;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTLoginHelper;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Everything is static and there is no instance state; the mutable statics below are shared by
 * every caller in the process and are read on each render.
 */
public class LoginHTML
{
	/**
	 * Shared logger for all the static methods; its debug messages trace cache hits, misses and
	 * rebuilds of the auth-source select.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.login.LoginHTML");

	// Parameters to Login AS
	public static final String PARAM_DOLOGIN = "in_hi_dologin";
	/**
	 * Names of the posted form fields; PARAM_DOLOGIN is also written into the generated script by
	 * name, so renaming it changes both the hidden input and the script's lookup of it.
	 */
	public static final String PARAM_USERNAME = "in_tx_username";
	public static final String PARAM_USERPASS = "in_pw_userpass";
	public static final String PARAM_REMEMBER = "in_cb_remember";
	/**
	 * PARAM_AUTHSOURCE names the dropdown built in CreateAuthSourceSelect; PARAM_SHOWAUTHSOURCES
	 * is the control argument that the show-sources link adds when the dropdown row is not shown.
	 */
	public static final String PARAM_AUTHSOURCE = "in_se_authsource";
	public static final String PARAM_HIDDEN_AUTHSOURCE = "in_hi_authsource";
	public static final String PARAM_SHOWAUTHSOURCES = "in_tx_showauthsources";
	/**
	 * Name of the submit button used only in the b508 form; that path runs no script, so the
	 * hidden login flag is posted as "false".
	 */
	public static final String PARAM_DOLOGIN_508 = "in_su_dologin508" ;

	public static final String HTMLBUTTON_LOGIN = "in_bu_Login";
	/**
	 * Base name of the JavaScript login function; the uniquifier is appended to it both in the
	 * button's onclick and in the generated function definition, so both must be built with the
	 * same uniquifier.
	 */
	public static final String STR_JS_FUNC_NAME_DO_LOGIN = "doLogin";

	/**
	 * The length limit is applied to the raw option text before HTML encoding.
	 */
	public static int iMaxAuthSourceDescriptionLength = 25; // Truncate the select box options to 25 characters.
	public static long AUTHSOURCE_SELECT_CACHE_LIFE_MS = 900000L; // default is 15 min
	/**
	 * Read by GetLoginJScript and emitted as the script's persistInfo; when false, doLogin clears
	 * the remembered-login cookie whatever the checkbox state.
	 */
	public static boolean bAllowLoginInfoPersistenceBetweenLogins = true;

	/**
	   * Returns an HTMLSelect for the Authentication Flavors
	   * @param space The logged on space
	   * @param application The logged on application
	   * @param b508  Whether to enable the 508 compliant login.
	   * @param sUniquifier  The uniquifier to append to reg'd function names...
	   * @return HTMLSelect
	   */

	public static HTMLSelect GetAuthSourceSelect(AActivitySpace space, IApplication application, boolean b508, String sUniquifier)
	{
	    // Looks in the application cache under two keys built from the user's language setting and
	    // the b508 flag: one holds the select and one holds the time it was built. A cached select
	    // is returned only when the timestamp exists, is younger than
	    // AUTHSOURCE_SELECT_CACHE_LIFE_MS, and the select entry is non-null; every other case
	    // rebuilds. Example: with the 15-minute default, a select built at 10:00 is reused at
	    // 10:14 and rebuilt at 10:16.
	    log.Debug("GetAuthSourceSelect()");

		String sLanguage = XPConvert.ToString((PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", space)));
        // The uniquifier is not part of either key; it reaches CreateAuthSourceSelect only when a
        // rebuild happens.
        String sKeySelect = "authSourceSelect_" + sLanguage + XPConvert.ToString(b508);
        String sKeyLastUpdate = "authSourceLastUpdate_" + sLanguage + XPConvert.ToString(b508);
        XPDateTime dLastUpdated = null;
        XPDateTime dNow = null;

		CachingManager cache = application.GetCachingManager();
		HTMLSelect mySelect = null;

        dLastUpdated = (XPDateTime)cache.GetEntry(sKeyLastUpdate);
        if (dLastUpdated!=null)
        {
            log.Debug("GetAuthSourceSelect: Last updated for language " + sLanguage + " and 508 value " + XPConvert.ToString(b508) + ": " + dLastUpdated);
            dNow = new XPDateTime();
            if (dNow.GetTimeInMilliSeconds()-dLastUpdated.GetTimeInMilliSeconds()<AUTHSOURCE_SELECT_CACHE_LIFE_MS)
            {
                mySelect = (HTMLSelect)cache.GetEntry(sKeySelect);
                if (mySelect!=null)
                {
                    log.Debug("GetAuthSourceSelect: Got a cached auth source select for language " + sLanguage + " and 508 value " + XPConvert.ToString(b508) + "!");
                    return mySelect;
                }
            }
            else
            {
                log.Debug("GetAuthSourceSelect: Cached selected out of date for language " + sLanguage + " and 508 value " + XPConvert.ToString(b508) + ": " + dLastUpdated);
            }
        }

        // A rebuild overwrites both entries and refreshes the timestamp even when the new select
        // is null, so a null result fails the non-null check and is rebuilt again on the next
        // call.
        mySelect = CreateAuthSourceSelect(space, sLanguage, b508, sUniquifier);

        cache.SetEntry(sKeySelect, mySelect); // could be null.
        dNow = new XPDateTime();
        cache.SetEntry(sKeyLastUpdate, dNow);

        return mySelect;
	}

    /**
     * Builds the dropdown in three passes. It first collects one option and one prefix per usable
     * row, in query order. It then moves options into the select in the order of the numbered
     * AuthSourcePrefix config entries, and finally appends whatever is left. The two lists are
     * parallel, so every removal must hit both at the same index. GetPTSession throws if the user
     * session cannot be cast.
     */
    private static HTMLSelect CreateAuthSourceSelect(AActivitySpace asOwner, String sLanguage, boolean b508, String sUniquifier)
    {
            log.Debug("CreateAuthSourceSelect: Creating a new auth source select for language " + sLanguage + " and 508 value " + XPConvert.ToString(b508) + ".");
            IPTObjectManager om = GetPTSession(asOwner).GetAuthSources();
            // columns: prefix, display name, name and mode
            IPTQueryResult qr = om.Query(35651632, -1, 32, 0, -1, null);

            int intAuthCount = qr.RowCount();
            boolean bSetSelected=false;
            XPArrayList htAuthSourceOptions = new XPArrayList();
            XPArrayList htAuthSourcePrefixes = new XPArrayList();

            for (int i = 0; i < intAuthCount; i++)
            {
                int nAuthSourceMode = qr.ItemAsInt(i, 33554432);
                // Rows whose mode is -1 or 2 produce no option, so they are absent from both lists
                // and from the select.
                if (nAuthSourceMode==-1) continue;
                if (nAuthSourceMode==2) continue;

                String sPrefix = qr.ItemAsString(i, 2097152);
                log.Debug("GetAuthSourceSelect() - sPrefix: " + sPrefix);
                HTMLOption myOption = new HTMLOption(sPrefix);

                // An option with a non-null prefix uses it as its value. The first such option
                // equal to the default prefix is marked selected, and bSetSelected stops any later
                // match from also being marked.
                if (sPrefix != null)
                {
                    myOption.SetValue(sPrefix);
                    if (sPrefix.equals(PTLoginHelper.GetDefaultPrefix()) && !bSetSelected)
                    {
                        // Make sure we don't select more than one...
                        bSetSelected=true;
                        myOption.SetSelected(true); // will select the first one if the prefixes are all the same.
                    }
                }
                else
                {
                    // A source with a null prefix posts an empty value. It is preselected only if
                    // the default prefix is null or empty and nothing earlier was selected. Its
                    // entry in the prefix list becomes the fixed label assigned below, so an
                    // ordering config entry must use that label to move it.
                    if ((PTLoginHelper.GetDefaultPrefix()==null || "".equals(PTLoginHelper.GetDefaultPrefix()))&& !bSetSelected)
                    {
                        // Make sure we don't select more than one...
                        bSetSelected=true;
                        myOption.SetSelected(true); // will select the first one if the prefixes are all the same.
                    }
                    myOption.SetValue("");
                    sPrefix = "Lansadex Auth Source";
                }

                // use the display name, falling back to the name
                String sText = qr.ItemAsString(i, 32);
                if (sText == null)
                {
                    sText = qr.ItemAsString(i, 16);
                }

                // With neither name present the text becomes empty rather than null, so truncation
                // and encoding always receive a string.
                if (sText == null) sText = "";

                // Truncate if longer than 25 characters
                sText = GeneralHelpers.TruncateLongString(sText, iMaxAuthSourceDescriptionLength, false);
                // Truncation runs on the raw text before encoding, so the limit counts characters
                // rather than entities. "A&B" counts as 3 and is emitted as "A&amp;B".
                myOption.AddInnerHTMLString(XPHttpUtility.HtmlEncode(sText));
                // Both lists grow together, so an option and its prefix always share an index
                // until the ordering pass removes them.
                htAuthSourceOptions.Add(myOption);
                htAuthSourcePrefixes.Add(sPrefix);
            }

            // The select posts under PARAM_AUTHSOURCE; the id set next is what the script's
            // getAutoSourceSelect function looks up, so the two must stay equal.
            HTMLSelect mySelect = new HTMLSelect(PARAM_AUTHSOURCE, "authsourceID");

            // provide an id for the auth source dropdown
            mySelect.SetID("pt-login-auth-select");

            // order the options per the "AuthSourcePrefix" entries in ptconfig.xml
            int nConfigAuthSourcePrefixIndex = 1;
            // Entries are read as AuthSourcePrefix1, AuthSourcePrefix2 and so on, and the loop
            // stops at the first entry whose value is an empty string. A gap in the numbering
            // therefore ends the ordering. Every option with a matching prefix is moved, in its
            // original relative order, because the index is searched again after each removal.
            // Example: prefixes [A, B, A, C] with entries 1=C and 2=A give C, A, A, and then B
            // from the leftover pass.
            String strCurrentPrefix = ConfigHelper.GetConfigVariableAsString("Authentication", "AuthSourcePrefix" + nConfigAuthSourcePrefixIndex, "value", asOwner);
            while (!"".equals(strCurrentPrefix))
            {
                int nCurrentPrefixIndex = htAuthSourcePrefixes.IndexOf(strCurrentPrefix);
                while (nCurrentPrefixIndex!=-1)
                {
                    HTMLOption myOption = (HTMLOption)htAuthSourceOptions.GetElement(nCurrentPrefixIndex);
                    // When the slot holds a null option, the else branch only logs. The prefix and
                    // the option are removed either way, so the inner loop still advances.
                    if (myOption!=null)
                    {
                        mySelect.AddInnerHTMLElement(myOption);
                    }
                    else
                    {
                        log.Error("The ordered auth source prefix " + strCurrentPrefix + " (AuthSourcePrefixn from PTConfig.xml) cannot be found.");
                    }

                    // Removing at the same index from both lists keeps them aligned, and each pass
                    // shrinks the list, so the inner loop ends.
                    htAuthSourcePrefixes.RemoveAt(nCurrentPrefixIndex);
                    htAuthSourceOptions.RemoveAt(nCurrentPrefixIndex);
                    nCurrentPrefixIndex = htAuthSourcePrefixes.IndexOf(strCurrentPrefix);
                }
                nConfigAuthSourcePrefixIndex++;
                strCurrentPrefix = ConfigHelper.GetConfigVariableAsString("Authentication", "AuthSourcePrefix" + nConfigAuthSourcePrefixIndex, "value", asOwner);
            }
            // add everything else at the end.
            for (IXPEnumerator options = htAuthSourceOptions.GetEnumerator();options.MoveNext();)
            {
                // Options whose prefix matched no config entry keep their query order and follow
                // the ordered ones.
                HTMLOption myOption = (HTMLOption)options.GetCurrent();
                if (myOption!=null)
                {
                    mySelect.AddInnerHTMLElement(myOption);
                }
            }

            // Only the scripted form wires Enter in the dropdown to executeViaEnter; the b508 form
            // relies on its submit button.
            if (!b508) mySelect.SetOnKeyPress("return executeViaEnter(event);");
            mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            // When a default prefix exists, the select's value is also set directly. If no option
            // carries that value, the HTMLException is logged and the select is still returned and
            // cached.
            if (PTLoginHelper.GetDefaultPrefix()!=null)
            {
                try
                {
                    mySelect.SetValue(PTLoginHelper.GetDefaultPrefix());
                }
                catch (HTMLException he)
                {
                    log.Error(he, "The default prefix value (DefaultAuthSourcePrefix) from PTConfig.xml is invalid: " + PTLoginHelper.GetDefaultPrefix() + ". It doesn't match any of the Authentication Source prefixes.");
                }
            }

        return mySelect;
    }

    /**
     * Builds a one-column table with a title row and a text row. The text row holds the
     * instructions, then a message chosen by the remember-password and auth-dropdown settings,
     * then the account-creation message when user creation is allowed. Remember plus dropdown
     * gives message 638. Remember only gives 1886 in config mode 3 and 1716 otherwise. Dropdown
     * only gives 1717. Neither gives 1885 in mode 3 and 1718 otherwise, so the mode matters only
     * when no dropdown is described.
     */
    public static HTMLTable GetLoginDirections(AActivitySpace asOwner, String sWidth, boolean bShowAuthSource)
    {
		HTMLBr myBr = new HTMLBr();
		HTMLTable myTable = new HTMLTable();
		myTable.SetCellPadding("2");
		myTable.SetCellSpacing("0");
		myTable.SetAlign("center");
		myTable.SetWidth(sWidth);
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.LOGIN_TITLE);
		myCell.AddInnerHTMLString(asOwner.GetString(631, "ptmsgs_portalbrowsingmsgs"));
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);

		myCell.AddInnerHTMLString(asOwner.GetString(632, "ptmsgs_portalbrowsingmsgs"));

		myCell.AddInnerHTMLElement(myBr);
		myCell.AddInnerHTMLElement(myBr);

		int nShowAuthSourceMode = 0;
		// Any failure to read AllowDefaultLoginPageAuthSource as an integer, a missing entry
		// included, leaves mode 0, which picks the non-mode-3 messages below.
		try
		{
		    nShowAuthSourceMode = PTConfigHelper.GetConfigVariableAsInt("Authentication", "AllowDefaultLoginPageAuthSource", "value", asOwner);
		}
		catch (Exception ex)
		{
		    // value isn't there
		    log.Debug(ex, "Unable to get AllowDefaultLoginPageAuthSource config var as int.");
		    nShowAuthSourceMode = 0;
		}


		// bShowAuthSource counts the same as ShowAuthDropdown here, as it does in MakeLoginForm's
		// dropdown test.
		if (PTLoginHelper.ShowRememberMyPassword() && (bShowAuthSource || PTLoginHelper.ShowAuthDropdown()))
		{
			myCell.AddInnerHTMLString(asOwner.GetString(638, "ptmsgs_portalbrowsingmsgs"));
		}
		else if (PTLoginHelper.ShowRememberMyPassword())
		{
		    if (nShowAuthSourceMode==3)
		    {
		        myCell.AddInnerHTMLString(asOwner.GetString(1886, "ptmsgs_portalbrowsingmsgs"));
		    }
		    else
		    {
		        myCell.AddInnerHTMLString(asOwner.GetString(1716, "ptmsgs_portalbrowsingmsgs")); 
		    }
			
		}
		else if (bShowAuthSource || PTLoginHelper.ShowAuthDropdown())
		{
			myCell.AddInnerHTMLString(asOwner.GetString(1717, "ptmsgs_portalbrowsingmsgs"));
		}
		else
		{
		    if (nShowAuthSourceMode==3)
		    {
		        myCell.AddInnerHTMLString(asOwner.GetString(1885, "ptmsgs_portalbrowsingmsgs"));
		    }
		    else
		    {
		        myCell.AddInnerHTMLString(asOwner.GetString(1718, "ptmsgs_portalbrowsingmsgs"));
		    }
		}

		myCell.AddInnerHTMLElement(myBr);
		myCell.AddInnerHTMLElement(myBr);

		// Uses the same user-creation check that MakeLoginForm uses for the create-account link.
		if (PTLoginHelper.GetAllowUserCreation(asOwner, asOwner.GetApplication())) 
		{
		    myCell.AddInnerHTMLString(asOwner.GetString(639, "ptmsgs_portalbrowsingmsgs")); 
		}

        return myTable;
    }

    /**
     * Fills myForm and returns the cell holding the login button, not the table; the table is
     * already attached to the form, so the caller can add more controls beside the button. The
     * form posts to the base URL of the login space sLoginASName. Rows are an empty spanning cell,
     * user name, password, an optional auth-source row, an optional remember row, and the button
     * row. The button row also gets the create-account link when creation is allowed and
     * myCreateLink is non-null.
     */
    public static HTMLTableCell MakeLoginForm(HTMLForm myForm,
            String sFormName,
            String sLoginASName,
            String sSpaceID,
            String sControlName,
            AActivitySpace asOwner,
            boolean b508,
            String sUniquifier,
            HTMLElement myCreateLink,
            boolean bShowAuthSource,
            boolean bAllowAuthSourceDropdownDisplay)
    {

    	myForm.SetAction(ConfigHelper.GetApplicationBaseURLToAS(asOwner.GetCurrentNormalizedBaseURL(), sLoginASName, false));
    	myForm.SetMethod("post");
    	myForm.SetName(sFormName);

    	HTMLInput myInput;

    	// Hidden spot for parameters to pass to login process
    	myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_space", "in_hi_space", "This is an input");
    	// Hidden fields echo the login space name, space id and control name back in the post.
    	myInput.SetValue(sLoginASName);
    	myForm.AddInnerHTMLElement(myInput);
    	myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "in_hi_spaceID", "This is an input");
    	myInput.SetValue(sSpaceID);
    	myForm.AddInnerHTMLElement(myInput);

    	myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control", "This is an input");
    	myInput.SetValue(sControlName);
    	myForm.AddInnerHTMLElement(myInput);

    	// The login flag starts as "false"; the script's doLogin sets it to true just before
    	// submitting, and the b508 submit button leaves it false.
    	myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, PARAM_DOLOGIN, PARAM_DOLOGIN, "This is an input");
    	myInput.SetValue("false");
    	myForm.AddInnerHTMLElement(myInput);

    	HTMLTable myTable = new HTMLTable();
    	myForm.AddInnerHTMLElement(myTable);
    	myTable.SetCellPadding("2");
    	myTable.SetCellSpacing("0");
    	myTable.SetAlign("center");
    	myTable.SetWidth("100%");

    	HTMLTableRow myRow = new HTMLTableRow();
    	myTable.AddInnerHTMLElement(myRow);

    	HTMLTableCell myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetColSpan("2");
    	myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);

    	myRow = new HTMLTableRow();
    	myTable.AddInnerHTMLElement(myRow);


    	myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetWidth("40%");
    	myCell.SetAlign("right");
    	myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);

    	String usernameText = asOwner.GetString(633, "ptmsgs_portalbrowsingmsgs"); 
    	myCell.SetPreComment(usernameText);
    	myCell.AddInnerHTMLString(usernameText);

    	myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetWidth("60%");
    	myCell.SetAlign("left");
    	myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);


    	// The id set next is what the script's getUserTextbox finds to restore and read the
    	// remembered user name; changing it breaks that lookup unless the script changes too.
    	myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, PARAM_USERNAME, "id", usernameText);
        // provide an id for the username textbox.
        myInput.SetID("pt-login-username-textbox");
    	myInput.SetSize("30");
    	myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    		if (! b508)myInput.SetOnKeyPress("return executeViaEnter(event);");
    	myCell.AddInnerHTMLElement(myInput);

    	myRow = new HTMLTableRow();
    	myTable.AddInnerHTMLElement(myRow);

    	myCell = new HTMLTableCell();
    	myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetWidth("40%");
    	myCell.SetAlign("right");

    	String passwordText = asOwner.GetString(634, "ptmsgs_portalbrowsingmsgs"); 
    	myCell.AddInnerHTMLString(passwordText);
    	myCell.SetPreComment(passwordText);

    	myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetWidth("60%");
    	myCell.SetAlign("left");
    	myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
    	myCell.SetPreComment("Password Input");

    	// The password id is what getPasswordField finds, so that restore can move focus here once
    	// a remembered user name has been filled in.
    	myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, PARAM_USERPASS, "id", passwordText);
        // provide an id for the password field.
        myInput.SetID("pt-login-password-field");
    	myInput.SetSize("30");
    	myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    	if (!b508) myInput.SetOnKeyPress("return executeViaEnter(event);");
    	myCell.AddInnerHTMLElement(myInput);

    	// The dropdown row appears only when the caller allows it and either the config helper or
    	// the caller asks for it. When it is allowed but not asked for, the row holds a link
    	// carrying PARAM_SHOWAUTHSOURCES=true instead. When it is not allowed, no auth-source row
    	// is added.
    	if (bAllowAuthSourceDropdownDisplay && (PTLoginHelper.ShowAuthDropdown() || bShowAuthSource))
    	{
    		myRow = new HTMLTableRow();
    		myTable.AddInnerHTMLElement(myRow);

    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetWidth("40%");
    		myCell.SetAlign("right");

    		myCell.AddInnerHTMLString(asOwner.GetString(635, "ptmsgs_portalbrowsingmsgs"));
    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetWidth("40%");
    		myCell.SetAlign("left");

    		// Goes through the cache, so renders within the cache lifetime reuse the select for
    		// the same language and b508 value.
    		myCell.AddInnerHTMLElement(GetAuthSourceSelect(asOwner, asOwner.GetApplication(), b508, sUniquifier));
    	}
    	else if (bAllowAuthSourceDropdownDisplay)
    	{
    		myRow = new HTMLTableRow();
    		myTable.AddInnerHTMLElement(myRow);
    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
    		myRow.AddInnerHTMLElement(myCell);

    		myCell.AddInnerHTMLString("&nbsp;");
    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetWidth("40%");
    		myCell.SetAlign("left");

    		// The link points at the same login space and control and adds PARAM_SHOWAUTHSOURCES
    		// as true; its label is added through the encoding call.
    		ASURL myURL = new ASURL(asOwner);
    		myURL.SetLinkGetSpaceIfCached(sLoginASName, asOwner);
    		myURL.SetControl(sControlName);
    		myURL.AddControlArgument(LoginHTML.PARAM_SHOWAUTHSOURCES, "true");
    		HTMLElement eTemp = myURL.GetURLAsHTMLElement();
    		eTemp.AddInnerHTMLEncodedString(asOwner.GetString(1566, "ptmsgs_portalbrowsingmsgs"));
    		myCell.AddInnerHTMLElement(eTemp);
    	}

    	// The checkbox exists only when remember-password is enabled; its id is what
    	// getRememberCheckbox finds, and with no checkbox doLogin always clears the cookie.
    	if (PTLoginHelper.ShowRememberMyPassword())
    	{
    		myRow = new HTMLTableRow();
    		myTable.AddInnerHTMLElement(myRow);
    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
    		myRow.AddInnerHTMLElement(myCell);

    		myCell.AddInnerHTMLString("&nbsp;");
    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetAlign("left");

    		String rememberPasswordText = asOwner.GetString(636, "ptmsgs_portalbrowsingmsgs");
    		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, PARAM_REMEMBER, rememberPasswordText);
            // provide an id for the remember password checkbox.
            myInput.SetID("pt-login-remember-checkbox");
    		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
    		myCell.SetPreComment(rememberPasswordText);
    		myCell.AddInnerHTMLElement(myInput);
    		myCell.AddInnerHTMLString(rememberPasswordText);
    	}

    	// Add 508 compliant Log In button, or regular button
    	myRow = new HTMLTableRow();
    	myTable.AddInnerHTMLElement(myRow);
    	// The first cell is left empty so the button sits in the input column.
    	myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);

    	myCell = new HTMLTableCell();
    	myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);
    	myCell.SetAlign("left");
    	myRow.AddInnerHTMLElement(myCell);

    	// Scripted form: a plain button whose onclick calls the uniquified doLogin and returns
    	// false, so the browser takes no default action and submission happens only through the
    	// script.
    	if (!b508)
    	{
            HTMLInput myLoginInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,
                    LoginHTML.HTMLBUTTON_LOGIN,
                    asOwner.GetString(1460, "ptmsgs_portalbrowsingmsgs"));
            myLoginInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myLoginInput.SetOnClick(STR_JS_FUNC_NAME_DO_LOGIN + sUniquifier + "(); return false;");

            String loginText = asOwner.GetString(1460, "ptmsgs_portalbrowsingmsgs");
            myLoginInput.SetTitle(loginText);
            myLoginInput.SetValue(loginText);

            myCell.AddInnerHTMLElement(myLoginInput);
    	}
    	else
    	{
    		// b508 form: a real submit button named PARAM_DOLOGIN_508 that posts without any
    		// script, so the hidden login flag stays false and the post carries this button's name
    		// and label.
    		String strLogin = asOwner.GetString(640, "ptmsgs_portalbrowsingmsgs");
    		myInput =  new HTMLInput (HTMLInputTypes.SUBMIT_TYPE, LoginHTML.PARAM_DOLOGIN_508, strLogin);
    		myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
    		myInput.SetValue(strLogin);
    		myCell.AddInnerHTMLElement(myInput);
    	}

    	// generate span to wrap create account link.
    	if (PTLoginHelper.GetAllowUserCreation(asOwner, asOwner.GetApplication()))
    	{
		    // A null link adds nothing even when creation is allowed; otherwise the link is
		    // wrapped in a span with a fixed id and padded with a non-breaking space on each side.
		    if (myCreateLink!=null)
            {
                HTMLSpan createSpan = new HTMLSpan();
                createSpan.SetID("pt-login-create-account");
                myCell.AddInnerHTMLElement(createSpan);
                createSpan.AddInnerHTMLString("&nbsp;");
                createSpan.AddInnerHTMLElement(myCreateLink);
                createSpan.AddInnerHTMLString("&nbsp;");
            }
    	}

    	// The returned cell is the button cell, which may now also hold the create-account span.
    	return myCell;
    }

    /**
     * Returns null when b508 is set, so callers must handle a missing script. Otherwise it starts
     * from the enter-key helper script built for the uniquified doLogin name. It appends functions
     * suffixed with sUniquifier and an onload registration, so forms rendered with different
     * suffixes get distinct function names. sFormName must be the name given in MakeLoginForm,
     * because doLogin reaches the form as document.<name>.
     */
    public static HTMLScript GetLoginJScript(boolean b508, String sFormName, String sUniquifier)
    {
        HTMLScript myScript = null;

		if (!b508)
		{
            // This version prefix is placed before every PTCookie reference in the script, so the
            // calls resolve against the versioned jsutil include.
            String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

            myScript =  LansadexHelpers.GetExecuteViaEnterJScript(STR_JS_FUNC_NAME_DO_LOGIN + sUniquifier);

            // now append the new javascript functions and snippet
            XPStringBuilder sb = new XPStringBuilder();

            sb.Append("\n\n");
            sb.Append("function doOnLoad").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    restoreLoginInfo").Append(sUniquifier).Append("();\n");
            sb.Append("}\n\n");
            sb.Append("function getUserTextbox").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    return document.getElementById('pt-login-username-textbox');\n");
            sb.Append("}\n\n");
            sb.Append("function getPasswordField").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    return document.getElementById('pt-login-password-field');\n");
            sb.Append("}\n\n");
            sb.Append("function getAutoSourceSelect").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    return document.getElementById('pt-login-auth-select');\n");
            sb.Append("}\n");
            sb.Append("function getRememberCheckbox").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    return document.getElementById('pt-login-remember-checkbox');\n");
            sb.Append("}\n\n");
            sb.Append("function doLogin").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            // The Java flag is written into the script when the page is rendered, so changing it
            // affects only pages rendered afterwards.
            sb.Append("    var persistInfo = ").Append(XPConvert.ToString(bAllowLoginInfoPersistenceBetweenLogins)).Append(";\n");
            sb.Append("    var cb = getRememberCheckbox").Append(sUniquifier).Append("();\n");
            // A missing checkbox, an unchecked checkbox or persistence turned off all clear the
            // cookie by writing an empty value with an empty expiry.
            sb.Append("    if (!persistInfo || !cb || !cb.checked)\n");
            sb.Append("    {\n");
            sb.Append("        deleteLoginInfo").Append(sUniquifier).Append("();\n");
            sb.Append("    }\n");
            sb.Append("    else\n");
            sb.Append("    {\n");
            sb.Append("        var userName = '';\n");
            sb.Append("        var usr = getUserTextbox").Append(sUniquifier).Append("();\n");
            sb.Append("        if (usr) { userName = usr.value; }\n");
            sb.Append("        var authSource = 0;\n");
            sb.Append("        var sel = getAutoSourceSelect").Append(sUniquifier).Append("();\n");
            // The stored auth value is the dropdown's selected index, not its prefix. A restore is
            // only correct while the option order stays the same; reordering the AuthSourcePrefix
            // entries changes which source an old cookie selects. With no dropdown the stored
            // index is 0.
            sb.Append("        if (sel) { authSource = sel.selectedIndex; }\n");
            sb.Append("        storeLoginInfo").Append(sUniquifier).Append("(userName,authSource);\n");
            sb.Append("    }\n");
            sb.Append("    var loginForm = document.").Append(sFormName).Append(";\n");
            sb.Append("    var hiddenLogin = loginForm.").Append(LoginHTML.PARAM_DOLOGIN).Append(";\n");
            // Sets the hidden PARAM_DOLOGIN input, found by name on the form, to the converted
            // true value, and then submits.
            sb.Append("    hiddenLogin.value = '").Append(XPConvert.ToString(true)).Append("';\n");
            sb.Append("    loginForm.submit();\n");
            sb.Append("}\n\n");
            sb.Append("function deleteLoginInfo").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    writeLoginCookie").Append(sUniquifier).Append("('','');\n");
            sb.Append("}\n\n");
            sb.Append("function storeLoginInfo").Append(sUniquifier).Append("(userName,authSource)\n");
            sb.Append("{\n");
            // The cookie value is 'user', a tab and the name, then a newline, then 'auth', a tab
            // and the index. For example, user1 with the second option selected stores
            // user<TAB>user1<NEWLINE>auth<TAB>1, kept for 60 days.
            sb.Append("    var value = 'user\\t' + userName + '\\nauth\\t' + authSource;\n");
            sb.Append("    var expires = ").Append(strJSUtilVersionPrefix).Append("PTCookie.daysAway(60);\n");
            sb.Append("    writeLoginCookie").Append(sUniquifier).Append("(value,expires);\n");
            sb.Append("}\n\n");
            sb.Append("function restoreLoginInfo").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            // Restore splits the cookie on newlines and then each pair on a tab; blank pairs are
            // skipped, and an auth value that parses as NaN is ignored. Any non-empty cookie also
            // ticks the remember checkbox. Focus goes to the password field when a user entry was
            // written into the textbox, and to the user name box otherwise.
            sb.Append("    var cookie = ").Append(strJSUtilVersionPrefix).Append("PTCookie.get('ptLastLoginAuthSource');\n");
            sb.Append("    if (cookie)\n");
            sb.Append("    {\n");
            sb.Append("        var nvPairs = cookie.split('\\n');\n");
            sb.Append("        if (nvPairs && nvPairs.length)\n");
            sb.Append("        {\n");
            sb.Append("            var foundUser = false;\n");
            sb.Append("            for (var i = 0; i < nvPairs.length; i++)\n");
            sb.Append("            {\n");
            sb.Append("                var pair = nvPairs[i];\n");
            sb.Append("                if (!pair) { continue; }\n");
            sb.Append("                var vals = pair.split('\\t');\n");
            sb.Append("                var key = vals[0];\n");
            sb.Append("                var val = vals[1];\n");
            sb.Append("                if (key == 'user')\n");
            sb.Append("                {\n");
            sb.Append("                    var usr = getUserTextbox").Append(sUniquifier).Append("();\n");
            sb.Append("                    if (usr)\n");
            sb.Append("                    {\n");
            sb.Append("                        usr.value = val;\n");
            sb.Append("                        foundUser = true;\n");
            sb.Append("                    }\n");
            sb.Append("                }\n");
            sb.Append("                else if (key == 'auth')\n");
            sb.Append("                {\n");
            sb.Append("                    var sel = getAutoSourceSelect").Append(sUniquifier).Append("();\n");
            sb.Append("                    var src = parseInt(val);\n");
            sb.Append("                    if (sel && !isNaN(src)) { sel.selectedIndex = src; }\n");
            sb.Append("                }\n");
            sb.Append("            }\n");
            sb.Append("            var cb = getRememberCheckbox").Append(sUniquifier).Append("();\n");
            sb.Append("            if (cb) { cb.checked = true; }\n");
            sb.Append("            (foundUser) ? focusPasswordField").Append(sUniquifier).
                    Append("() : focusUserTextbox").Append(sUniquifier).Append("();\n");
            sb.Append("        } else { focusUserTextbox").Append(sUniquifier).Append("(); }\n");
            sb.Append("    } else { focusUserTextbox").Append(sUniquifier).Append("(); }\n");
            sb.Append("}\n\n");
            sb.Append("function focusUserTextbox").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    var usr = getUserTextbox").Append(sUniquifier).Append("();\n");
            sb.Append("    if (usr) { usr.focus(); }\n");
            sb.Append("}\n\n");
            sb.Append("function focusPasswordField").Append(sUniquifier).Append("()\n");
            sb.Append("{\n");
            sb.Append("    var pw = getPasswordField").Append(sUniquifier).Append("();\n");
            sb.Append("    if (pw) { pw.focus(); }\n");
            sb.Append("}\n\n");
            sb.Append("function writeLoginCookie").Append(sUniquifier).Append("(value,expires)\n");
            sb.Append("{\n");
            sb.Append("    ").Append(strJSUtilVersionPrefix).Append("PTCookie.set('ptLastLoginAuthSource',value,expires);\n");
            sb.Append("}\n\n");
            // Registers restoreLoginInfo for the window onload event through document.PCC, so the
            // inputs with the looked-up ids exist when it runs.
            sb.Append("document.PCC.RegisterForWindowEvent('onload',restoreLoginInfo").Append(sUniquifier).Append(");\n\n");

            myScript.AddInnerHTMLString(sb.ToString());
		}

       	return myScript;
    }

    /**
     * Builds a standalone user name and password table with the same field names, sizes and
     * enter-key handling as MakeLoginForm, but with no form, no auth-source row and no remember
     * row. Its inputs carry no id, so the script's id-based lookups do not reach them.
     */
    public static HTMLTable GetLoginTextBoxes(AActivitySpace asOwner, boolean b508, String sUniquifier)
    {
		HTMLInput myInput;
		HTMLTable myTable = new HTMLTable();
		myTable.SetCellPadding("2");
		myTable.SetCellSpacing("0");
		myTable.SetAlign("center");
		myTable.SetWidth("100%");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);

		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);


		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("40%");
		myCell.SetAlign("right");
		myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);

		myCell.SetPreComment(asOwner.GetString(633, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLString(asOwner.GetString(633, "ptmsgs_portalbrowsingmsgs"));

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("60%");
		myCell.SetAlign("left");
		myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);


		myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, LoginHTML.PARAM_USERNAME, "id", "alt");
		myInput.SetSize("30");
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		if (! b508) myInput.SetOnKeyPress("return executeViaEnter(event);");
		myCell.AddInnerHTMLElement(myInput);

		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.LOGIN_SUBTITLE);
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("40%");
		myCell.SetAlign("right");


		myCell.AddInnerHTMLString(asOwner.GetString(634, "ptmsgs_portalbrowsingmsgs"));

	   myCell.SetPreComment(asOwner.GetString(634, "ptmsgs_portalbrowsingmsgs"));

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("60%");
		myCell.SetAlign("left");
		myCell.SetStyleClass(PTStyleClass.LOGIN_TEXT);

		myCell.SetPreComment("Password Input");

		myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, LoginHTML.PARAM_USERPASS, "id", "alt");
		myInput.SetSize("30");
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		if (! b508) myInput.SetOnKeyPress("return executeViaEnter(event);");
		myCell.AddInnerHTMLElement(myInput);

		return myTable;

	}

	/**
	 * Casts the activity space's user session to IPTSession. Any exception during the call or the
	 * cast, a ClassCastException included, is logged and rethrown wrapped in an XPException.
	 */
	public static IPTSession GetPTSession(AActivitySpace aSpace) 
	{
        try
        {
            return (IPTSession) aSpace.GetUserSession();
        }
        catch (Exception ex)
        {
            //if we are here there has to be something seriously wrong
            log.Error(ex, "Couldn't cast UserSession to IPTSession.");
            throw new XPException("The user session must derive from IPTSession.", ex);
        }
    }
}
