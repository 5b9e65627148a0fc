package com.obsatix.club21android.Parser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper that holds one list of EntityModule objects by reference, so the whole list
 * can be passed as a single object.
 */
public class EntityTest implements Serializable {
	 private ArrayList<EntityModule> entities;

	 
	 public EntityTest(ArrayList<EntityModule> entities) {
		 this.entities = entities;
	 }
	 
	 public ArrayList<EntityModule> getEntities() {
		return entities;
	}

	public void setEntities(ArrayList<EntityModule> entities) {
		this.entities = entities;
	}
	 
}
