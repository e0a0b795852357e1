/*
 * A typed value of a remote action that reads itself from, and writes itself to, the connection's
 * data streams. read replaces the value and write sends the current one. There are two encodings:
 * writeUTF text with a two-byte length, and a signed 16-bit short.
 */
package fr.m2m.multi2000.remote;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A parameter or a result of a remote action, read and written on the wire (big-endian).
 */
public abstract class RemoteParameter<T> {

	private final String name;
	private String parameterDesc;
	private T value;

	protected RemoteParameter(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public void setParameterDesc(String parameterDesc) {
		this.parameterDesc = parameterDesc;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	abstract void read(DataInputStream in) throws IOException;

	abstract void write(DataOutputStream out) throws IOException;

	/**
	 * A text: writeUTF on the wire.
	 */
	public static class StringParameter extends RemoteParameter<String> {
		public StringParameter(String name) {
			super(name, "");
		}

		@Override
		void read(DataInputStream in) throws IOException {
			setValue(in.readUTF());
		}

		@Override
		void write(DataOutputStream out) throws IOException {
			// Text longer than 65535 encoded bytes throws UTFDataFormatException, and a null value
			// throws NullPointerException.
			out.writeUTF(getValue());
		}
	}

	/**
	 * A short integer: two bytes on the wire.
	 */
	public static class IntParameter extends RemoteParameter<Short> {
		public IntParameter(String name) {
			// Example: the value -1 is sent as the two bytes FF FF.
			super(name, (short) 0);
		}

		@Override
		void read(DataInputStream in) throws IOException {
			setValue(in.readShort());
		}

		@Override
		void write(DataOutputStream out) throws IOException {
			// Unboxing means a null value throws NullPointerException.
			out.writeShort(getValue());
		}
	}
}
