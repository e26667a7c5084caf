/*
 * Empty class; it declares no fields, constructors or methods.
 */
package com.fenrolix.nandanocnicv2;

public class ListadoString2 {
}
