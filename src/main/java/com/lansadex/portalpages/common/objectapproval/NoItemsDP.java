/*
 * Renders the page shown when an approval list has no items of a type, putting the inherited
 * editor page output first and a left navigation bar holding the owner's "ApprovalNoItemsView"
 * after it. The type comes from the name given to the constructor, resolved through the default
 * item type. If that lookup gives nothing, or no name was given, the type is taken from the
 * ObjectApprovalModel's current type the first time PageDisplay runs.
 */
package com.lansadex.portalpages.common.objectapproval;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.uiinfrastructure.approval.NoItemsView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class NoItemsDP extends EditorDP
{
	private static OpenLogger log = 
			OpenLogService.GetLogger(
					OpenLogService.GetComponent("Portal_Common"),
					NoItemsDP.class.getCanonicalName());

	// Name of the default approval item type
	private static final String STR_MVC_CLASS_NAME =
			ObjectApprovalModel.GetDefaultItemTypeStatic().GetName();

	protected ApprovalItemType type = null;
	protected String sTypeName = null;

	public NoItemsDP(String s)
	{
		log.Debug("NoItemsDP() - s: " + s);
		sTypeName = s;
		ApprovalItemType defaultType = ObjectApprovalModel.GetDefaultItemTypeStatic();
		// GetType on the default type resolves a name to its ApprovalItemType and may give null,
		// in which case PageDisplay fills type from the model later.
		type = defaultType.GetType(sTypeName);
	}

	public NoItemsDP()
	{
		log.Debug("NoItemsDP() - No type name provided.");
	}

	public static String GetDefaultName()
	{
		return STR_MVC_CLASS_NAME;
	}

	//----------------------- public methods ----------------------------------
	public String GetLeftNavString()
	{
		return "No Items";
	}

	@Override
	public String GetName()
	{
		// While no name is known, which is before PageDisplay has run on an instance made with the
		// no-argument constructor, the default type's name is returned.
		String sName;
		if (sTypeName != null)
		{
			sName = sTypeName;
		}
		else
		{
			sName = ObjectApprovalModel.GetDefaultItemTypeStatic().GetName();
		}

		return sName;
	}

	@Override
	public HTMLElement PageDisplay()
	{
		log.Debug("NoItemsDP() - sTypeName: " + sTypeName);
		// Reached only when no type was resolved. m_asOwner must already hold an
		// ObjectApprovalModel, and its current type also replaces sTypeName, so later GetName
		// calls return that name.
		if (type == null)
		{
			ObjectApprovalModel model = (ObjectApprovalModel) m_asOwner.GetModel(ObjectApprovalModel.STR_MVC_CLASS_NAME);
			type = model.GetCurrentType();
			sTypeName = type.GetName();
		}

		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();

		ApprovalItemType defaultType = ObjectApprovalModel.GetDefaultItemTypeStatic();
		ApprovalItemType typeToDisplay = null;
		// The name is looked up again against the default type, and the default type itself is
		// used when it does not resolve, so the view is not handed null.
		typeToDisplay = defaultType.GetType(sTypeName);
		if (typeToDisplay == null)
		{
			typeToDisplay = defaultType;
		}

		views.AddInnerHTMLElement(((NoItemsView) m_asOwner.GetView("ApprovalNoItemsView")).Display(typeToDisplay));

		// The no-items view goes inside the left nav bar, which comes after the inherited page
		// output in the result.
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}
}
