package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Class designed to support viewing of the accessibility options page.
 * This class overrides <code>EditorView</code> to layout the necessary
 * HTML for the accessibility options page.
 */
public class AccessibilityView extends EditorView
{

   // CLASS DATA


   /**
    * Static class member responsible for all logging pertaining to this class.
    */
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.displayoptions.AccessibilityView");
   /**
    * Name of this MVC class, "Accessibilty".
    */
   public static final String STR_MVC_CLASS_NAME = "Accessibilty";

   /**
    * Name of the radio inputs holding the chosen portal style.
    */
   public static final String HTMLRADIO_PORTALSTYLE = "in_ra_PortalStyle";

   // PUBLIC METHODS


   /**
    * Standard <code>Create()</code> method required to satisfy the
    * <code>ICreate</code> interface of the <code>IMVCBase</code> class from
    * which this class is ultimately derived.
    * @return new instance of this class.
    */
   public Object Create()
   {
      // Framework factory method; each call returns a new view with no state carried over from
      // this one.
      return new AccessibilityView();
   } // end Create() method


   /**
    * Method called to display the accessibility options: a header followed by
    * a table with one radio button per portal style.
    * @return an HTMLElement representing the HTML for the accessibility options.
    */
   public HTMLElement Display()
   {
      HTMLElementCollection result;
      result = new HTMLElementCollection();
      // Any HTMLException raised while building is logged and rethrown as an XPException with a
      // localised message, so callers never receive a partly built page.
      try
      {
         // Add an AddString of just a newline.
         result.AddInnerHTMLString("\n");


         HTMLComment myComment = new HTMLComment("Begin: Display DisplayOptView MainView");
         result.AddInnerHTMLElement(myComment);

         // Add an AddString of just a newline.
         result.AddInnerHTMLString("\n");

         // The header is added before the table so the title renders above the style choices.
         result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1283, "ptmsgs_portalbrowsingmsgs")));

      //
      // Table setup.
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      myTable.SetSummary(m_asOwner.GetString(1607, "ptmsgs_portalbrowsingmsgs"));

      HTMLTableRow myRow = new HTMLTableRow();

      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myCell.SetVAlign("top");
      // All three radios share HTMLRADIO_PORTALSTYLE, so the browser submits at most one choice.
      // DisplayOptModel.SaveAccessibility reads the same name, so renaming it here breaks saving.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_PORTALSTYLE, "");
      // Rows appear in the order 3, 1, 2. This value is what gets stored as the access style. The
      // model defaults to "3" when nothing is stored, so new users see the first row checked.
      myInput.SetValue("3");
      // The cast relies on this view being registered with the DisplayOpt model, which implements
      // IDisplayOptModelRO. A model of another type fails here with a ClassCastException, which
      // the catch below does not handle.
      myInput.SetChecked(((IDisplayOptModelRO)m_model).IsViewChecked("3"));
      myCell.AddInnerHTMLElement(myInput);

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      // Each label cell holds the style name in bold, a line break, then the description text.
      HTMLB myBold = new HTMLB();
      myBold.AddInnerHTMLString(m_asOwner.GetString(994, "ptmsgs_portalbrowsingmsgs"));
      myCell.AddInnerHTMLElement(myBold);
      myCell.AddInnerHTMLElement(new HTMLBr());
      myCell.AddInnerHTMLString(m_asOwner.GetString(1279, "ptmsgs_portalbrowsingmsgs"));

      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myCell.SetVAlign("top");
      myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_PORTALSTYLE, "");
      myInput.SetValue("1");
      myInput.SetChecked(((IDisplayOptModelRO)m_model).IsViewChecked("1"));
      myCell.AddInnerHTMLElement(myInput);

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myBold = new HTMLB();
      myBold.AddInnerHTMLString(m_asOwner.GetString(1281, "ptmsgs_portalbrowsingmsgs"));
      myCell.AddInnerHTMLElement(myBold);
      myCell.AddInnerHTMLElement(new HTMLBr());
      myCell.AddInnerHTMLString(m_asOwner.GetString(1280, "ptmsgs_portalbrowsingmsgs"));

      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myCell.SetVAlign("top");
      myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_PORTALSTYLE, "");
      myInput.SetValue("2");
      myInput.SetChecked(((IDisplayOptModelRO)m_model).IsViewChecked("2"));
      myCell.AddInnerHTMLElement(myInput);

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myBold = new HTMLB();
      myBold.AddInnerHTMLString(m_asOwner.GetString(993, "ptmsgs_portalbrowsingmsgs"));
      myCell.AddInnerHTMLElement(myBold);
      myCell.AddInnerHTMLElement(new HTMLBr());
      myCell.AddInnerHTMLString(m_asOwner.GetString(1282, "ptmsgs_portalbrowsingmsgs"));

      }
      catch (HTMLException he)
      {
         // The error is logged before rethrowing so the underlying HTML error stays in the log,
         // even though the user only sees the localised message.
         log.Error(he, "Accessibilty::AccessibilityView::Display The following error occured when trying to display the HTML: " + he.getMessage());
         throw new XPException(m_asOwner.GetString(995, "ptmsgs_portalbrowsingmsgs"), he);
      }
      return result;
   } // end Display() method


   /**
    * The name of the MVC component, which will always be <code>STR_MVC_CLASS_NAME</code>.
    * @return the name of the MVC component, always "Accessibilty".
    */
   public String GetName()
   {
      return AccessibilityView.STR_MVC_CLASS_NAME;
   } // end GetName() method
} // end AccessibilityView class
