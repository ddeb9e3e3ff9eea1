/*
 * Base for stored entities: xUtils treats the inherited Id field as the "id" primary key column.
 */
package cn.obritra.tonglou.model;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

abstract public class EntityBase implements Serializable {

	@Id(column = "id")
	public int Id;

}
