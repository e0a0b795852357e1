/*
 * Holds a gate name that is fixed at construction and cannot change.
 */
package fr.callarex.sourcemanagerextend;

/**
 * Gate of a source.
 */
public class Porte {

	private final String nom;

	public Porte(String nom) {
		this.nom = nom;
	}

	public String getNom() {
		return nom;
	}
}
