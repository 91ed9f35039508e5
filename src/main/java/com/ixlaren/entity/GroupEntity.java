/*
 * Holds a named group with an image string and a list of items, each carrying its own name and
 * image.
 */
package com.ixlaren.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {
	public String Name;
	public String img;
	public List<GroupItemEntity> GroupItemCollection= new ArrayList<GroupEntity.GroupItemEntity>();
	
	
	/**
	 * Non-static inner class, so each item has to be created through an existing GroupEntity, as
	 * outer.new GroupItemEntity().
	 */
	public class GroupItemEntity
	{
		public String Name;
		public String img;
	}
}
