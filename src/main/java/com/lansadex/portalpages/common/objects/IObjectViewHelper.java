/*
 * Declares the steps that render an object list. It builds the script collection and the wrapper
 * element, writes one object in standard or 508 form into an HTMLTable, and supplies the
 * empty-list text and the expand anchor setup. Each step works from an IObjectModelRO, and some
 * also take an AActivitySpace.
 */
package com.lansadex.portalpages.common.objects;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public interface IObjectViewHelper {
	public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asr, IObjectModelRO omro);

	public HTMLElement AddObjectViewHTML(IObjectModelRO omro);

	public void DisplayObject(int objectCounter, int rowcount, HTMLTable objectTable,
			IObjectModelRO omro, AActivitySpace asr);

	public void Display508Object(int objectCounter, HTMLTable objectTable, IObjectModelRO omro,
			AActivitySpace asr);

	public String GetThereAreNoItemsString(AActivitySpace asr);

	public void SetExpandAnchor(HTMLAnchor expandAnchor, IObjectModelRO omro);
}
