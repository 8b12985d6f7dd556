/*
 * Renders the send-invitation admin page as an HTML element tree: a full-width banner table with a
 * localized title and a Done button, then a sub header, then whatever the owner's ErrorView
 * renders. The owning activity space supplies the localized strings, the spacer image constructs
 * and the ErrorView, so Init must run with that owner before Display. Create returns a fresh,
 * uninitialized instance, and the model stored by Init is not read by Display. Any failure while
 * building the page is logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SendInvitationView  implements IView
{
	/**
	 * Class logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"),
																"com.lansadex.portalpages.admin.sendinvitation.SendInvitationView" );
	/**
	* Class name.
	*/
	public static final String STR_MVC_CLASS_NAME  = "SendInvitationView";
	/**
	 * Name given to the Done button input built in Display; clicking it runs postToSelf(2) rather
	 * than submitting a form by itself.
	 */
	public static final String HTMLBUTTON_DONE = "in_bu_Done";
	public static final String HTMLBUTTON_CANCEL = "in_bu_Cancel";


   /**
    * Instance of the activity space that owns this view
    */
	protected AActivitySpace m_asOwner;

	/**
	 * The model
	 */
	protected IModelRO m_model;
/**
	 * Creates an instance of this view
	 * @return           The new view instance
	 */
	@Override
	public Object Create()
	{
		// Returns a new instance with no owner or model; Init has to be called on it before
		// Display, which dereferences the owner throughout.
		return new SendInvitationView();
	}

	/**
	 * Display the view.
	 * @return HTMLElementCollection The collection of html elements that will be renderred
	 */
	@Override
	public HTMLElement Display()
	{
		// Collects the top-level elements in render order: the header comment, the banner table,
		// the sub header, and then the error view output.
		HTMLElementCollection myResult = new HTMLElementCollection();
		try
		{
			// These holders are declared once and reassigned as each cell, image and input is
			// built, so each one refers only to the most recent element of its kind.
			HTMLComment myComment = null;
			HTMLTable myTable = null;
			HTMLTableRow myRow = null;
			HTMLTableCell myCell = null;
			PTConstruct myConstruct = null;
			HTMLImg myImage = null;
			HTMLInput myInput = null;
			HTMLH1 headerH1 = null;
			// Draw the header
            myComment = new HTMLComment("Begin: Header main table");
            myResult.AddInnerHTMLElement(myComment);

            // create the outer table
            myTable = new HTMLTable();      //  _______________________________________________
            myResult.AddInnerHTMLElement(myTable);
            // Zero border, padding and spacing together with full width let the banner background
            // run edge to edge.
            myTable.SetBorder("0");
            myTable.SetWidth("100%");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("0");

                myRow = new HTMLTableRow();      //  ______________________________________________
                myTable.AddInnerHTMLElement(myRow);
                myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

                    myCell = new HTMLTableCell();     //  _____________________________________________
                    myRow.AddInnerHTMLElement(myCell);
                    // Left gutter cell, held open at 10 pixels by a spacer image of the same
                    // width.
                    myCell.SetWidth("10");

                        // Fetches the spacer construct for this owner; the cast to HTMLImg relies
                        // on the SPACER construct yielding an image element, and a failed cast
                        // ends in the catch below.
                        myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
                        myImage = (HTMLImg)myConstruct.GetHTMLElement();
                        myImage.SetAlt("");
                        myImage.SetWidth("10");
                        myImage.SetHeight("1");
                        myImage.SetBorder("0");
                        myCell.AddInnerHTMLElement(myImage);

                    myCell = new HTMLTableCell();     //  _____________________________________________
                    myRow.AddInnerHTMLElement(myCell);
                    // The title cell takes the remaining width, and nowrap keeps the heading on
                    // one line.
                    myCell.SetWidth("100%");
                    myCell.SetHeight("30");
                    myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
					myCell.SetNoWrap(true);

                        headerH1 = new HTMLH1();
                        myCell.AddInnerHTMLElement(headerH1);
                        // The heading text is message 1313 from the portal admin message bundle,
                        // looked up through the owner.
                        headerH1.AddInnerHTMLString(m_asOwner.GetString(1313,"ptmsgs_portaladminmsgs"));
						headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

                    myCell = new HTMLTableCell();     //  _____________________________________________
                    myRow.AddInnerHTMLElement(myCell);
                    // Right-hand cell, fixed at 300 pixels and right-aligned, that holds a nested
                    // table for the header buttons.
                    myCell.SetWidth("300");
                    myCell.SetAlign("right");
                    myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
					myComment = new HTMLComment("Begin: Header buttons table");
					myCell.AddInnerHTMLElement(myComment);

					HTMLTable mySubTable = new HTMLTable();
					myCell.AddInnerHTMLElement(mySubTable);
					mySubTable.SetBorder("0");
					mySubTable.SetCellPadding("5");
					mySubTable.SetCellSpacing("0");

					HTMLTableRow mySubRow = new HTMLTableRow();
					mySubTable.AddInnerHTMLElement(mySubRow);

					HTMLTableCell mySubCell = new HTMLTableCell();
					mySubRow.AddInnerHTMLElement(mySubCell);
					mySubCell.SetHeight("20");
					mySubCell.SetAlign("right");
					mySubCell.SetVAlign("middle");
					mySubCell.SetNoWrap(true);

						// Done is a plain button, so a click only runs postToSelf(2), which
						// reposts the page with action code 2; its caption is message 1310.
						myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE, "");
						mySubCell.AddInnerHTMLElement(myInput);
						myInput.SetValue(m_asOwner.GetString(1310,"ptmsgs_portaladminmsgs"));
						myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
						myInput.SetOnClick("postToSelf(2);");
						// A non-breaking space keeps a gap after the button inside the same cell.
						mySubCell.AddInnerHTMLString("&nbsp;");

					mySubCell = new HTMLTableCell();  //  _____________________________________________
					mySubRow.AddInnerHTMLElement(mySubCell);
					// A 1-pixel spacer column closes the button row.
					mySubCell.SetWidth("1");

						myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
						myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt("");
						myImage.SetWidth("1");
						myImage.SetHeight("1");
						myImage.SetBorder("0");
						mySubCell.AddInnerHTMLElement(myImage);


					myComment = new HTMLComment("End: Header buttons table");
					myCell.AddInnerHTMLElement(myComment);
			myComment = new HTMLComment("End: Header main table");
			myCell.AddInnerHTMLElement(myComment);




			// add the sub header information
			myResult.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader("",m_asOwner));
			// handle any errors with a catch all view

			myResult.AddInnerHTMLElement( m_asOwner.GetView("ErrorView").Display());


		}
		catch (Exception e)
		{
			//log the error with the logger
			log.Error(e, "SendInvitationView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The log entry keeps the raw exception text, while the rethrown XPException carries
			// the localized message 1312 and wraps the original cause.
			throw new XPException(m_asOwner.GetString(1312,"ptmsgs_portaladminmsgs"), e);
		}
		// return the results...
		return myResult;
	}

	/**
	 * Display any javascript within HEAD
	 * @return HTMLScript
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		// Returns an empty script element typed as JavaScript, so this view adds no script to the
		// page head.
		return new HTMLScript("text/javaScript");
	}

	/**
	 *Get the name of this View.
	 * @return String The name of this View Class
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Initialize this view
	 * @param model The model this view will display
	 * @param parent The owning activity space of this view
	 */
	@Override
	public void Init(IModelRO model, AActivitySpace parent)
	{
		//store model locally
		m_model = model;
		//store parent locally
		try
		{
			// The cast checks that the parent is a SendInvitationAS; the model is stored before
			// this, so it stays set even when the cast fails, and a null parent passes the cast
			// and leaves the owner null.
			m_asOwner = (SendInvitationAS)parent;
		}
		catch(Exception e)
		{
			//log the error with the logger
			log.Error(e, "SendInvitationView::Init Unable to cast the Object " + parent + " to SendInvitationAS. The following exception occured: " + e.getMessage());
			// Wraps the ClassCastException in an XPException that names the rejected parent.
			throw new XPException("Unable to cast the Object " + parent +" to SendInvitationAS.", e);
		}
	}

}
