package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The DP for the main page of the Display Options section.
 */
public class MainDP extends EditorDP
{
    /**
     * The class name of the MVC class assoicated with this DisplayProcessor.
     */
    public static final String STR_MVC_CLASS_NAME = "DisplayOptionsMainDP";
    
    /**
     * Basic constructor.
     */
    public MainDP()
    {
    }
    
    /**
     * Get the name to be shown in the left nav bar.
     * @return The name to be shown in the left nav bar.
     * @see com.lansadex.uiinfrastructure.editor.EditorDP#GetLeftNavString()
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(1286, "ptmsgs_portalbrowsingmsgs");
    }
    
    /**
     * Get the class name of the MVC class associated with this DisplayProcessor.
     * @return The class name of the MVC class associated with this DisplayProcessor.
     * @see com.lansadex.uiinfrastructure.activityspace.ADisplayProcessor#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Initialize this ADisplayProcessor.
     * @param parent The ActivitySpace that contains this
     *               ADisplayProcessor.
     * @see com.lansadex.uiinfrastructure.editor.EditorDP#Init(AActivitySpace)
     */
    public void Init(AActivitySpace parent)
    {
        // Base initialization runs before the help topic is set on the same activity space.
        super.Init(parent);
        
        parent.SetHelpTopic("PT_DisplayOptions_MainSettings");
    }
    
    /**
     * Display the HTML of this page.
     * @return The HTML of the main page.
     * @see com.lansadex.uiinfrastructure.editor.EditorDP#PageDisplay()
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base page output comes first, ahead of the navigation bar holding the settings
        // views.
        result.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection views = new HTMLElementCollection();
        // Views are fetched by name, and each key must equal that view's GetName value exactly as
        // spelled here. "Greeting" and "DisplayOpt" match GreetingView and DisplayOptView.
        views.AddInnerHTMLElement(m_asOwner.GetView("Accessibilty").Display()); //Display Accessibility
        // A spacer goes between views only, never after the last.
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(m_asOwner.GetView("Greeting").Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(m_asOwner.GetView("DisplayOpt").Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        // Order of these calls is the top-to-bottom order of the sections on the page.
        views.AddInnerHTMLElement(m_asOwner.GetView("Timeout").Display());

        // All four views are placed inside the left navigation layout rather than added to the
        // result directly.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }
    
    /**
     * Get the HTML that appears below the subheader and above the main content.
     * @return The HTML that appears below the subheader and above the main content.
     * @see com.lansadex.uiinfrastructure.editor.EditorDP#GetHTMLBelowSubHeader()
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1449, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }
}
