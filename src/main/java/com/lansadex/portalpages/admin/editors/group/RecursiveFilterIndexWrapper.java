package com.lansadex.portalpages.admin.editors.group;

/*
 * Helper class - used to pass filter index from App Model into Filter Model.
 */
class RecursiveFilterIndexWrapper
{
   //	starting filter index
   int nFilterIndex = 1;
}
