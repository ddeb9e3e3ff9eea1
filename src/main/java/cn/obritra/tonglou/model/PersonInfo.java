package cn.obritra.tonglou.model;

import java.io.Serializable;

/**
 * Only named here: nothing reads its members.
 */
public class PersonInfo implements Serializable {
}
