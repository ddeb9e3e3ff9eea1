/*
 * A point given by two double coordinates, x and y.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class RegisterSubLocate implements Serializable {

	public double x;
	public double y;
}
