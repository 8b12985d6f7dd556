/*
 * Renders the re-enable-users confirmation popup as a standalone HTML page. The head carries the
 * title, style sheets and scripts. The body holds a form that posts back to the owning activity
 * space with hidden inputs naming the space, its id, the repost control and the current page,
 * followed by the AuthSourceReenableUsersConfirmPopup view. Init must run first, since every other
 * method reads the owner it stores; PageDisplay returns only the view, while Display builds the
 * whole page.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

public class AuthSourceReenableUsersConfirmPopupDP extends AFormDP
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.authsource.AuthSourceReenableUsersConfirmPopupDP");

    /**
     * The page is attached to pageData before it is filled, so if a later step throws, the caller
     * still holds the partly built page and the error is only logged.
     */
    public void Display(IWebData pageData)
    {
        //Create the HTMLPage
        HTMLPage myPage = new HTMLPage();

        // Set the HTML page on the Business Data object
        pageData.SetData(myPage);

        // Create the HTML head
        HTMLHead myHead = new HTMLHead();

        myPage.SetHead(myHead);
        
        // Create the HTML title
        HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(2665, "ptmsgs_portaladminmsgs"));

        // Create the HTML body to show the task
        HTMLBody myBody = new HTMLBody();

        // The title text, message 2665, is read outside the try, so a failure in GetString leaves
        // Display instead of being logged.
        myPage.SetBody(myBody);

        // Set properties on the body tag
        myBody.SetMarginHeight("0");
        // Margin height and width and the left and top margins are all set to zero.
        myBody.SetMarginWidth("0");
        myBody.SetLeftMargin("0");
        myBody.SetTopMargin("0");
        
        // Every step from here is guarded: any exception is logged and Display returns normally.
        try
        {
            // Set body class name
            myBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);
            
            // Add title to head
            myHead.AddInnerHTMLElement(myTitle);
            
            // Add style sheet links to head
            myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());

            // Add javascript to head
            myHead.AddInnerHTMLElement(DisplayJavascript());
        
            // Add javascript from child controls
            myHead.AddInnerHTMLElement(DisplayJavaScriptFromChild());

            // Create HTMLForm
            HTMLForm myForm = new HTMLForm("");
            myBody.AddInnerHTMLElement(myForm);
            
            // Add form elements
            myForm.AddInnerHTMLElement(new HTMLComment("Begin: Display Form and hidden inputs"));

            // Add action attribute
            myForm.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()));
            // The form method follows GetRepostTypeIsPost from the base form page: post when true,
            // get otherwise.
            if (GetRepostTypeIsPost())
                myForm.SetMethod("post");
            else
                myForm.SetMethod("get");

            // Add the name attribute to the form
            myForm.SetName("mainform");
            
            // Add the control repost name
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PostToSelf", "");
            myForm.AddInnerHTMLElement(myInput);
            myInput.SetValue(XPConvert.ToString(-1));

            // Add empty passthrough hidden inputs
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Passthru", "");
            // Both passthrough inputs are emitted with empty values.
            myForm.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PassthruArgs", "");
            myForm.AddInnerHTMLElement(myInput);

            // Add activity space name
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "");
            myForm.AddInnerHTMLElement(myInput);
            // The owner's name and space id are sent with each post from this form.
            myInput.SetValue(GetOwner().GetName());

            // Add activity space unique id
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "");
            myForm.AddInnerHTMLElement(myInput);
            myInput.SetValue(GetOwner().GetSpaceID());

            // Add control to send to for control load event
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "");
            myForm.AddInnerHTMLElement(myInput);
            // The repost control name comes from the base form page.
            myInput.SetValue(GetRepostControlName());

            // Add Page to display on refresh of control
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_page", "");
            myForm.AddInnerHTMLElement(myInput);
            // If the owner has no current page this call throws, the catch below logs it, and the
            // form ends without the popup view.
            myInput.SetValue(GetOwner().GetCurrentPage().GetName());

            // The popup view is appended after the hidden inputs by the name
            // AuthSourceEditorAS.Init registers, so the two names must stay in step.
            myForm.AddInnerHTMLElement(new HTMLComment("End: Display Form and hidden inputs"));

            // Add the confirmation popup view
            myForm.AddInnerHTMLElement(m_asOwner.GetView("AuthSourceReenableUsersConfirmPopup").Display());
        }
        catch (HTMLException he)
        {
            // HTMLException is caught ahead of the general case so HTML building errors get their
            // own log message.
            log.Error(he, "Display: The following HTML error occured when trying to display the HTML.");
        }
        catch (Exception e)
        {
            log.Error(e, "Display: The following error occured when trying to display the HTML.");
        }
    }

    public String GetName()
    {
        // Same string as STR_MVC_CLASS_NAME and the registered view name.
        return "AuthSourceReenableUsersConfirmPopup";
    }

    @Override
    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    @Override
    public void Init(AActivitySpace parent)
    {
        // Stores the owner that Display, PageDisplay and the script method all read, so Init must
        // precede them.
        m_asOwner = parent;
    }

    public static final String STR_MVC_CLASS_NAME = "AuthSourceReenableUsersConfirmPopup";

    public HTMLElement PageDisplay()
    {
        // Unlike Display, this returns the view alone, with no page, form or hidden inputs.
        return m_asOwner.GetView("AuthSourceReenableUsersConfirmPopup").Display();
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // A fresh collection is built without calling super, so only the popup view's script is
        // included.
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        
        scripts.AddInnerHTMLElement(m_asOwner.GetView("AuthSourceReenableUsersConfirmPopup").DisplayJavascript());
        
        return scripts;
    }

    public String GetFormTitle()
    {
        // The popup has no form title.
        return null;
    }

}
