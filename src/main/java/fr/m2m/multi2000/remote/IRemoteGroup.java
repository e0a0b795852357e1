/*
 * RemoteServer makes an instance of every public nested MRemoteAction class of a group.
 */
package fr.m2m.multi2000.remote;

/**
 * A group of remote actions: its nested public MRemoteAction classes.
 */
public interface IRemoteGroup {

	String getGroupName();

	String getDocIntroduction();

	boolean isGroupInDoc();
}
