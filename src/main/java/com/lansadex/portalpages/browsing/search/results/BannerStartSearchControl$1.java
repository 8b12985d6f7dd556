/*
 * Empty package-private class with no members, state or behaviour.
 */
package com.lansadex.portalpages.browsing.search.results;

class BannerStartSearchControl$1
{
}
