package com.lansadex.portalpages.browsing.topbestbethandler;

import com.lansadex.portalpages.common.uiparts.LansadexAS;

/**
 * Activity space that hosts only TopBestBetHandlerCT, which is also its repost control.
 */
public class TopBestBetHandlerAS extends LansadexAS
{
	public static final String CLASS_NAME = "TopBestBetHandlerAS";

	/*
	 * Creates a new TopBestBetHandlerAS.
	 */
	public Object Create()
	{
		return new TopBestBetHandlerAS();
	}

	/*
	 * Return the name of the TopBestBetHandlerAS class.
	 */
	public String GetName()
	{

		return TopBestBetHandlerAS.CLASS_NAME;
	}

	/*
	 * Name of the default control executed on a page repost without an
	 * explicit control; here TopBestBetHandlerCT.
	 */
	public String GetRepostControlName()
	{
		return TopBestBetHandlerCT.CLASS_NAME;
	}

	/*
	 * Registers the controls for TopBestBetHandlerAS; the control is
	 * registered without a model.
	 */
	public void Init()
	{
		super.Init();
		// The control ignores the model in its Init, so no model is registered.
		RegisterControl(TopBestBetHandlerCT.CLASS_NAME, null);
	}

}
