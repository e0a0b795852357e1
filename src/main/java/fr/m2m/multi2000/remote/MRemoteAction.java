/*
 * Base of the remote actions. A subclass registers its parameters and results in order, and serve
 * handles one request with them. It reads the parameters in that order, runs doExecute on the
 * connection thread or the Swing thread, calls finished, and writes the results. The order of
 * registration is the wire format, so client and action must agree on it. status goes on the wire
 * only if a subclass adds it as a result.
 */
package fr.m2m.multi2000.remote;

import fr.m2m.lib.tools.ToolThread;
import fr.callarex.application.M2k;
import fr.callarex.remote.IControleThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An action that a remote client runs by its id: it reads its parameters, runs, and answers its
 * results.
 */
public abstract class MRemoteAction {

	private final short id;
	private final String name;
	/**
	 * False by default, so doExecute runs on the connection's thread.
	 */
	private boolean inSwing;
	private final List<RemoteParameter<?>> listParameter = new ArrayList<>();
	protected final List<RemoteParameter<?>> listResultParameter = new ArrayList<>();
	/** 0, or -1 when doExecute threw */
	protected final RemoteParameter.IntParameter status = new RemoteParameter.IntParameter("Status");
	/**
	 * Read each time an action is constructed, which is once per connection in RemoteServer.
	 */
	protected final M2k m2k = M2k.getIhmStatic();

	public MRemoteAction(short id, String name) {
		this.id = id;
		this.name = name;
	}

	public short getId() {
		return id;
	}

	/**
	 * @param inSwing true: doExecute runs on the Swing thread
	 */
	public void executeInSwing(boolean inSwing) {
		this.inSwing = inSwing;
	}

	public void addParameter(RemoteParameter<?> parameter) {
		listParameter.add(parameter);
	}

	public void addResultParameter(RemoteParameter<?> parameter) {
		listResultParameter.add(parameter);
	}

	@SuppressWarnings("rawtypes")
	public RemoteParameter getParameter(int i) {
		return listParameter.get(i);
	}

	@SuppressWarnings("rawtypes")
	public RemoteParameter getResultParameter(int i) {
		return listResultParameter.get(i);
	}

	public abstract String getDocDescription();

	public abstract void doExecute(IControleThread controle) throws Exception;

	public abstract void finished(IControleThread controle);

	/**
	 * Reads the parameters, runs the action and writes the results.
	 */
	void serve(IControleThread controle, DataInputStream in, DataOutputStream out) throws IOException {
		// Each read blocks until the client has sent that parameter. A connection that closes
		// early throws EOFException, which ControleThread treats as the client leaving.
		for (RemoteParameter<?> parameter : listParameter) {
			parameter.read(in);
		}
		// Reset on every request, because one action instance serves all requests of its
		// connection.
		status.setValue((short) 0);
		Runnable execution = () -> {
			try {
				doExecute(controle);
			} catch (Exception e) {
				// A failure is logged and reported only through status. serve then goes on to
				// finished and the results.
				System.err.println(name + ": " + e);
				status.setValue((short) -1);
			}
		};
		if (inSwing) {
			ToolThread.tryRunAndWait(execution);
		} else {
			execution.run();
		}
		// finished runs even after a failed doExecute and before the results are written, so it
		// can still set result values.
		finished(controle);
		for (RemoteParameter<?> parameter : listResultParameter) {
			parameter.write(out);
		}
		// Flushing sends the whole answer before the connection waits for the next action id.
		out.flush();
	}
}
