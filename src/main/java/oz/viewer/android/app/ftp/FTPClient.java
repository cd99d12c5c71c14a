package oz.viewer.android.app.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Blocking FTP control-channel client; every public operation reports failures through the
 * optional callbacks and a boolean result instead of throwing.
 */
public class  FTPClient
{
	/**
	 * All four callbacks are optional; each call site checks for null before notifying.
	 */
	private onFTPCommand 	_onFTPCommand;
	/** 서버 접속을 시도할 때 호출됩니다. */
	private onConnection	_onConnection;
	/** 로그인을 시도할 때 호출됩니다. */
	private onLogin 		_onLogin;
	/** 업로드를 할 때 호출됩니다. */
	private onUpload		_onUpload;
	
	private Socket				    _socket; /* Control Socket. */
	private BufferedReader 		    _in;
	private PrintWriter 		    _out;
	private Socket					_data; /* Data Socket. */
	
	private boolean 				_loggedin;
	private String					_server_ip;
	private int								_server_port;
	
	/**
	 * Mode requested for transfers; _now_filemode is the mode last confirmed by a TYPE reply and
	 * stays null until the first successful TYPE, so the first upload always sends TYPE.
	 */
	private FTPFileMode               	_filemode = DEFAULT_FILEMODE;
	private FTPFileMode               	_now_filemode = null;
	
	/** 최대 소켓 대기시간입니다. */
	private static final int		DEFAULT_CONTROL_SOCKET_RECEIVE_TIMEOUT = 1000;
	/**
	 * Used both for the control connect and for the data socket connect in getDataSocket.
	 */
	private static final int		DEFAULT_CONTROL_SOCKET_CONNECT_TIMEOUT = 60000;
	/** 기본 포트 입니다. */
	private static final int       	DEFAULT_PORT = 21;
	/** 기본 서버 입니다. */
	private static final String    	DEFAULT_SERVER = "localhost";
	/** 기본 아이디 입니다. */
	private static final String    	DEFAULT_USER_ID = "anonymous";
	/** 기본 비밀번호 입니다. */
	private static final String    	DEFAULT_USER_PW = "";
	/** 기본 파일 전송 모드 입니다. */
	private static final FTPFileMode DEFAULT_FILEMODE = FTPFileMode.ASCII;
	
	/**
	 * Text carried into the callbacks' error messages; several are wrapped by the *_BASE format
	 * strings.
	 */
	private static class ErrorMessage
	{
		public static final String E_CON_NOT_CON 	  		= "Not connect.";
		public static final String E_CON_ALREADY_CON 	  	= "Already connected.";
		public static final String E_CON_NOT_OK 	  		= "Not OK RECEIVE.";
		public static final String E_CON_BASE 			= "Connect Error : %s";
		public static final String E_LOGIN_ALREADY_LOGIN  = "Already loggedin.";
		public static final String E_LOGIN_TIME_OUT_FAIL  = "Timeout. May be server is sleep";
		public static final String E_LOGIN_BASE 			= "Login Error : %s";
		public static final String E_FMODE_FAIL			= "Failed filetype change.";
		public static final String E_LOGIN_NOT_LOGIN 		= "Not Login.";
		public static final String E_SIZE_CMD_NOT_SUPPORT = "Not support \"SIZE\" Command.";
		public static final String E_UPLOAD_BASE 			= "Upload Error : %s";
		public static final String E_PASSIVE_FAILED 		= "Not support passive mode or get address and port failed";
		public static final String E_DATA_FAIL_DATA 		= "Failed connect data socket.";
		public static final String E_UPLOAD_EXIST_FILE 	= "Exist file.";
		public static final String E_IS_DIRECTORY 		= "Is directory";
		public static final String E_NOT_EXIST_PATH_OR_NOT_PERMITTED = "Not exist path or not permitted";
	}
	
	/**
	 * FTP 접속을 시도합니다.<br>
	 * host를 null 값을 넣게 될 시 기본 값으로 대체 됩니다.<br>
	 * @param String host = 서버 호스트
	 * @return boolean = 접속 성공 불린값
	 * @see {@link #connect(String, int)}
	 * @see {@link #disconnect()}
	 * */
	public synchronized boolean connect(String host) throws UnknownHostException, IOException
	{
		return connect(host, DEFAULT_PORT);
	}

	/**
	 * FTP 접속을 시도합니다.<br>
	 * host를 null 값을 넣게 될 시 기본 값으로 대체 됩니다.<br>
	 * port를 0보다 적은 수를 값을 넣게 될 시 기본 값으로 대체 됩니다.<br>
	 * @see {@link #connect(String)}
	 * @see {@link #disconnect()}
	 * */
	public synchronized boolean connect(String host, int port)
	{
	    if(host == null)
	    {
	    	host = DEFAULT_SERVER;
	    }
	    
	    if(port < 0)
	    {
	    	port = DEFAULT_PORT;
	    }
	    
	    if(_onConnection != null)
	    {
	    	_onConnection.tryConnect(host, port);
	    }
	    try
	    {
		    if(isConnected())
		    {
		    	throw new IOException(ErrorMessage.E_CON_ALREADY_CON);
		    }
	    
		    // A socket that exists but is not connected is left from an earlier failed attempt; it
		    // is closed before a new one replaces it.
		    if(_socket != null)
		    {
		    	if(_in != null)
		    		_in.close();
		    	if(_out != null)
		    		_out.close();
		    	_socket.close();
		    	_in = null;
		    	_out = null;
		    	_socket = null;
		    }
		    
	        _socket = new Socket();
	        _socket.connect(new InetSocketAddress(host, port), DEFAULT_CONTROL_SOCKET_CONNECT_TIMEOUT);
	        // Every read on the control channel waits at most this long, and receiveMessage relies
	        // on this timeout to end its read loop.
	        _socket.setSoTimeout(DEFAULT_CONTROL_SOCKET_RECEIVE_TIMEOUT);
	        
	        _in = new BufferedReader(new InputStreamReader(_socket.getInputStream()));
	        _out = new PrintWriter(_socket.getOutputStream());
	        
	        String receiveMessage = receiveMessage();
	        // Only a 220 greeting counts as connected; any other code closes the socket so
	        // isConnected() reports false.
	        if(getResultCodeFromMessage(receiveMessage) != FTPResultCode.CONNECT_OK.value)
	        {
	        	_socket.close();
	        	_socket = null;
	        	throw new IOException(ErrorMessage.E_CON_NOT_OK);
	        }
	        
	        _server_ip = host;
	        _server_port = port;
	        
	        if(_onConnection != null)
	        {
	        	_onConnection.connected(host, port);
	        }
	    }
	    catch (IOException e)
	    {
	    	if(_onConnection != null)
	        {
	        	_onConnection.connecterror(String.format(ErrorMessage.E_CON_BASE, e.getMessage()), host, port);
	        }
		}
	    
		// The result is read from socket state, so a failure caught above still returns false.
		return isConnected();
	}
	
	/**
	  * FTP 에 아이디와 패스워드 기반으로 로그인을 시도합니다.<br>
	  * userId를 null 값을 넣게 될 시 기본 값으로 대체 됩니다.<br>
	  * password를 null 값을 넣게 될 시 기본 값으로 대체 됩니다.<br>
	  * @param String userId = 아이디
	  * @param String password = 비밀번호
	  * @return boolean = 로그인 성공 불린값
	  * @see {@link #logout()}
	 * */
	public synchronized boolean login(String userId, String password)
	{
	    if(userId == null)
	    {
	    	userId = DEFAULT_USER_ID;
	    }
	    if(password == null)
	    {
	    	password = DEFAULT_USER_PW;
	    }
	    
	    try
	    {
	    	// A non-null server IP is set only after a successful greeting, so it serves as the
	    	// connected check.
	    	String host = getConnectedServerIP();
	    	if(host == null)
	        {
	        	throw new IOException(ErrorMessage.E_CON_NOT_CON);
	        }
	    
		    if(isLoggedIn())
		    {
		    	throw new IOException(ErrorMessage.E_LOGIN_ALREADY_LOGIN);
		    }
		    
		    sendCommand(FTPCmd.USER, userId);
		    String receiveMessage = receiveMessage();
		    
		    if(getResultCodeFromMessage(receiveMessage) != FTPResultCode.PASSWORD_REQUIRE.value)
		    {
		    	throw new IOException(receiveMessage);
		    }
		    
		    sendCommand(FTPCmd.PASS, password);
		    receiveMessage = receiveMessage();
		    
		    if(getResultCodeFromMessage(receiveMessage) != FTPResultCode.LOGIN_OK.value)
		    {
		    	// An empty reply means the read timed out with nothing received, which is reported
		    	// as a timeout instead of an empty server message.
		    	throw new IOException(
		    			receiveMessage.equals("") ? ErrorMessage.E_LOGIN_TIME_OUT_FAIL : receiveMessage);
		    }
		    
		    _loggedin = true;

		    if(_onLogin != null)
		    {
		    	_onLogin.loggedIn(userId);
		    }
	    }
	    catch (IOException e)
	    {
	    	if(_onLogin != null)
	        {
	        	_onLogin.loginError(String.format(ErrorMessage.E_LOGIN_BASE, e.getMessage()));
	        }
		}
	    
		return isLoggedIn();
	}
	
	/**
	  * 서버에 File 파일을 업로드를 시도합니다.<br>
	  * @param String directory = 서버에 업로드할 폴더 경로
	  * @param String fileName = 서버에 업로드할 파일 이름
	  * @param File uploadFile = 업로드할 실제 파일
	  * @param boolean skipExistCheck = 기존 파일 확인을 건너뛸지 여부
	  * @return boolean = 업로드 성공 불린값
	  * @see {@link #upload(String, String, InputStream, boolean)}
	 * */
	public synchronized boolean upload(String directory, String fileName, File uploadFile, boolean skipExistCheck)
	{
		InputStream in;
		try
		{
			if(uploadFile.isDirectory())
			{
				throw new IOException(ErrorMessage.E_IS_DIRECTORY);
			}
			in = new FileInputStream(uploadFile);
		}
		catch (IOException e)
		{
			if(_onUpload != null)
			{
				_onUpload.error(String.format(ErrorMessage.E_UPLOAD_BASE, e.getMessage()), directory, fileName);
			}
			return false;
		} 
		try
		{
			return upload(directory, fileName, in, skipExistCheck);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	/**
	  * 서버에 InputStream 파일을 업로드를 시도합니다.<br>
	  * @param String directory = 서버에 업로드할 폴더 경로
	  * @param String fileName = 서버에 업로드할 파일 이름
	  * @param InputStream uploadFile = 업로드할 실제 파일
	  * @param boolean skipExistCheck = 기존 파일 확인을 건너뛸지 여부
	  * @return boolean = 업로드 성공 불린값
	  * @see {@link #upload(String, String, File, boolean)}
	* */
	public synchronized boolean upload(String directory, String fileName, InputStream in, boolean skipExistCheck)
	{
		// A null name uploads as "file"; an empty directory uploads relative to the server's
		// current directory.
		if(fileName == null)
		{
			fileName = "file";
		}
		String fullPath;
		if(directory == null || "".equals(directory))
		{
			directory = "";
			fullPath = fileName;
		}
		else
		{
			StringBuilder directories = new StringBuilder();
			directories.append(directory);
			// Adds a separator unless one is already present, so "dir" and "dir/" both give
			// "dir/name".
			if(!(directory.endsWith("/") || directory.endsWith("\\")))
			{
				directories.append("/");
			}
			directories.append(fileName);
			fullPath = directories.toString();
		}
		
		if(_onUpload != null)
		{
			_onUpload.tryUpload(directory, fileName);
		}
		
		try
		{
			if(!isConnected())
			{
				throw new IOException(ErrorMessage.E_CON_NOT_CON);
			}
		    
			if(!isLoggedIn())
			{
				throw new IOException(ErrorMessage.E_LOGIN_NOT_LOGIN);
			}
			
			// SIZE runs in ASCII mode; a 213 reply means the file exists and the upload stops, and
			// a 500 or 502 reply means the existence check cannot be made.
			if(!skipExistCheck)
			{
				if(_now_filemode != FTPFileMode.ASCII)
				{
					if(!changeFileMode(FTPFileMode.ASCII))
					{
						throw new IOException(ErrorMessage.E_FMODE_FAIL);
					}
				}
				sendCommand(FTPCmd.SIZE, fullPath);
				int rsc = getResultCodeFromMessage(receiveMessage());
				if(rsc  == FTPResultCode.FILE_OK.value)
				{
					throw new IOException(ErrorMessage.E_UPLOAD_EXIST_FILE);
				}
				else if(rsc  == FTPResultCode.NOT_UNDERSTOOD.value ||
						rsc  == FTPResultCode.UNKNOWN_OR_NOT_IMPLEMENTED_COMMAND.value)
				{
					throw new IOException(ErrorMessage.E_SIZE_CMD_NOT_SUPPORT);
				}
			}
			
			// Restores the requested transfer mode, which the SIZE check may have changed to
			// ASCII.
			if(_now_filemode != _filemode)
			{
				if(!setFileMode(_filemode))
				{
					throw new IOException(ErrorMessage.E_FMODE_FAIL);
				}
			}
			
			InetSocketAddress address = passive();
			if(address == null)
			{
				throw new IOException(ErrorMessage.E_PASSIVE_FAILED);
			}
			sendCommand(FTPCmd.STOR, fullPath);
			String receiveMessage = receiveMessage();
			// STOR must produce no reply before the data socket connects; any text read here
			// within the receive timeout is treated as a refusal.
			if(!"".equals(receiveMessage))
			{
				throw new IOException(ErrorMessage.E_NOT_EXIST_PATH_OR_NOT_PERMITTED);
			}
			Socket data = getDataSocket(address);
			if(data == null)
			{
				throw new IOException(ErrorMessage.E_DATA_FAIL_DATA);
			}
			// The 150 reply is read only after the data connection is open, because the server
			// sends it once it accepts the connection.
			receiveMessage = receiveMessage();
			if(getResultCodeFromMessage(receiveMessage) != FTPResultCode.DATA_OK.value)
			{
				data.close();
				throw new IOException(receiveMessage);
			}
			
			BufferedInputStream bin = new BufferedInputStream(in);
			BufferedOutputStream socketWriter =
					new BufferedOutputStream(data.getOutputStream());
			byte[] buffer = new byte[4096];
			int thisRead;
			try
			{
				while ((thisRead = bin.read(buffer)) != -1)
				{
					socketWriter.write(buffer, 0, thisRead);
				}
				
				// Closing the data socket signals end of file to the server, and only then does it
				// send 226.
				socketWriter.flush();
				socketWriter.close();
			}
			finally
			{
				bin.close();
				data.close();
			}
			
			receiveMessage = receiveMessage();
			if(getResultCodeFromMessage(receiveMessage) != FTPResultCode.DATA_CLOSE.value)
			{
				throw new IOException(receiveMessage);
			}
			
			if(_onUpload != null)
			{
				_onUpload.success(directory, fileName);
			}

			return true;
		}
		catch (IOException e)
		{
			if(_onUpload != null)
			{
				_onUpload.error(String.format(ErrorMessage.E_UPLOAD_BASE, e.getMessage()), directory, fileName);
			}
		} 
		return false;
	}
	
	/**
	 * 로그아웃 시도 명령을 전송합니다.<br>
	 * 의도 하지 않게 로그아웃에 성공하지 못할 시 갑작스럽게 로그인 아웃 콜백 값이 불려와 질 수 있습니다.<br>
	 * @see {@link #login(String, String)}
	 * */
	public synchronized void logout()
	{
		if(isConnected())
		{
			// A QUIT reply is read but not checked, and _loggedin is cleared either way.
			sendCommand(FTPCmd.QUIT);
			receiveMessage();
		}
		_loggedin = false;
		if(_onLogin != null)
		{
			_onLogin.loggedOut();
		}
	}
	
	/**
	 * FTP 연결을 종료합니다.<br>
	 * @see {@link #connect(String)}
	 * @see {@link #connect(String, int)}
	 * */
	public synchronized void disconnect()
	{
		if(isLoggedIn())
		{
			logout();
		}

		if(isConnected())
		{
			try
			{
				_socket.close();
				_in.close();
				_out.close();
				if(_data != null)
					_data.close();
			}
			catch (IOException e)
			{

			}
			if(_onConnection != null)
			{
				_onConnection.disconnected(_server_ip, _server_port);
			}
		}

		// The next session starts in ASCII mode with no confirmed server mode.
		_now_filemode = _filemode = DEFAULT_FILEMODE;
		_in = null;
		_out = null;
		_socket = null;
		_server_ip = null;
		_server_port = 0;
	}
	
	/**
	  * FTP 에 passive 모드를 시도합니다.<br>
	  * 해당 명령은 데이터 채널을 여는 명령어 입니다.<br>
	  * passive 모드의 주소와 포트번호를 리턴합니다.<br>
	  * 실패하였을 시 null 값을 리턴합니다.<br>
	 * */
	private synchronized InetSocketAddress passive()
	{
	    try
	    {
		    if(!isConnected() || !isLoggedIn())
		    {
		    	throw new IOException();
		    }
		    
		    sendCommand(FTPCmd.PASV);
		    String message = receiveMessage();
		    if(getResultCodeFromMessage(message) != FTPResultCode.PASV_OK.value)
		    {
		    	throw new IOException();
		    }
		    int[] out = getAddressPortFromMessage(message);
		    if(out == null)
		    {
		    	throw new IOException();
		    }
		    // The address in the reply is ignored; data always goes to the control socket's peer.
		    int port = out[4];
		    if(port < 1 || port > 0xFFFF)
		    {
		    	throw new IOException();
		    }
	        return new InetSocketAddress(_socket.getInetAddress(), port);
	    }
	    catch (IOException e)
		{
		}
	    return null;
	}
	
	/**
	  * passive 모드의 주소와 포트번호로 데이터 채널을 엽니다<br>
	  * 실패하였을 시 null 값을 리턴합니다.<br>
	* */
	private synchronized Socket getDataSocket(InetSocketAddress address)
	{
		try
		{
		    if(address == null || !isConnected() || !isLoggedIn())
		    {
		    	throw new IOException();
		    }
		    if(_data != null)
		    {
		    	_data.close();
		    	_data = null;
		    }
		    _data = new Socket();
			_data.connect(address, DEFAULT_CONTROL_SOCKET_CONNECT_TIMEOUT);
		    return _data;
		}
		catch (IOException e)
		{
		}
		return null;
	}
	
	/** FTP 서버에 명령 문자열을 전송합니다. */
	private synchronized void sendCommand(FTPCmd command)
	{
		sendCommand(command, null);
	}
	
	/** FTP 서버에 명령 문자열을 전송합니다. */
	private synchronized void sendCommand(FTPCmd command, String parameter)
	{
		if(command == null)
		{
			command = FTPCmd.NOOP;
		}
		String result;
		if(parameter == null)
		{
			// Commands end with a bare LF; the callback receives the line without it.
			result = String.format("%s\n", command.getCommand());
		}
		else
		{
			result = String.format("%s %s\n", command.getCommand(), parameter);
		}
		_out.write(result);
		_out.flush();
		if(_onFTPCommand != null)
		{
			_onFTPCommand.sendCommand(result.substring(0, result.length() - 1));
		}
	}
	
	/** FTP 서버로부터 문자열을 수신합니다. */
	private synchronized String receiveMessage()
	{
		StringBuilder stringBuilder = new StringBuilder();
		try
		{
			String s;
			// Lines are read until the receive timeout or end of stream ends the loop, so every
			// reply waits out the full receive timeout and multiline replies are joined with "\n".
			while ((s = _in.readLine()) != null)
			{
				stringBuilder.append(s + "\n");
			}
		}
		catch (IOException e)
		{
		}
		if(stringBuilder.length() > 0)
	 	{
			// Removes the trailing "\n" added after the last line.
			stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
	    }
		String message = stringBuilder.toString();
		if(_onFTPCommand != null)
		{
			_onFTPCommand.receiveMessage(message);
		}
	    return message;
	}
	
	/**
	 * passive 모드 시도할 때 데이터 채널 정보를 가져올 때 쓰이는 메서드 이며.<br>
	 * 채널 정보를 파싱하는 메서드입니다.<br>
	*/
	private int[] getAddressPortFromMessage(String message)
	{
		try
		{
			int[] out = new int[5];
			// Parses "(h1,h2,h3,h4,p1,p2)". For example "(10,0,0,5,195,80)" gives port 195*256+80
			// = 50000. Malformed text gives null.
			int start = message.indexOf('(') + 1;
			String request = message.substring(start, message.indexOf(')', start));
			StringTokenizer tok = new StringTokenizer(request, ",");
			for(int i = 0; i < 4; ++i)
			{
				out[i] = Integer.valueOf(tok.nextToken());
			}
			out[4] = Integer.parseInt(tok.nextToken()) * 0x100;
			out[4] += Integer.parseInt(tok.nextToken());
			return out;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Returns the first three digits as an int, or 0 for null, short or non-numeric text, so 0
	 * matches no known code.
	 */
	private int getResultCodeFromMessage(String message)
	{
		try
		{
			if(message == null)
			{
				throw new Exception();
			}
			if(message.length() < 3)
			{
				throw new Exception();
			}
			return Integer.valueOf(message.substring(0, 3));
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	
	/** FTP 서버의 현재 파일 전송 모드를 변경합니다. */
	private synchronized boolean changeFileMode(FTPFileMode mode)
	{
		try
		{
			// Confirms the change with a 200 reply before updating _now_filemode, so a failed TYPE
			// leaves the recorded mode as it was.
			if(!isConnected() || !isLoggedIn())
			{
				throw new IOException();
			}
		    
		    sendCommand(FTPCmd.TYPE, mode.getCommand());
		    if(getResultCodeFromMessage(receiveMessage())
		    		!= FTPResultCode.OK.value)
		    {
		    	throw new IOException();
		    }
		    
		    _now_filemode = mode;
		    return true;
		}
		catch(IOException e)
		{
		}
		return false;
	}
	
	/** FTP 서버에서 사용할 파일 전송 모드로 변경합니다. */
	public synchronized boolean setFileMode(FTPFileMode mode)
	{
	    // The requested mode is stored only if the server accepts it.
	    if(changeFileMode(mode))
	    {
	    	_filemode = mode;
	    	return true;
	    }
		return false;
	}
	
	/** 서버의 연결 상태를 반환합니다. */
	public boolean isConnected()
	{
		// Reports true once the socket has connected, even if the peer later closed it.
		return _socket != null ? _socket.isConnected() : false;
	}
	
	/** 서버의 로그인 상태를 반환합니다. */
	public boolean isLoggedIn()
	{
		return _loggedin;
	}
	
	/** 연결된 서버의 IP주소를 반환합니다. */
	public String getConnectedServerIP()
	{
		return _server_ip;
	}
	
	/** 연결된 서버의 포트를 반환합니다. */
	public int getConnectedServerPort()
	{
		return _server_port;
	}
	
	public onConnection getOnConnection()
	{
		return _onConnection;
	}
	
	public void setOnConnection(onConnection callback)
	{
		_onConnection = callback;
	}
	
	public onLogin getOnLogin()
	{
		return _onLogin;
	}

	public void setOnLogin(onLogin callback)
	{
		_onLogin = callback;
	}

	public onUpload getOnUpload()
	{
		return _onUpload;
	}

	public void setOnUpload(onUpload callback)
	{
		_onUpload = callback;
	}

	public onFTPCommand getOnFTPCommand()
	{
		return _onFTPCommand;
	}
	
	public void setOnFTPCommand(onFTPCommand callback)
	{
		_onFTPCommand = callback;
	}

	public interface onConnection
	{
		/** 서버에 연결을 시도할 때 불려집니다. */
		public abstract void tryConnect(String host, int port);
		/** 서버에 연결을 성공 했을 때 불려집니다. */
		public abstract void connected(String host, int port);
		/** 서버에 연결이 해제되었을 때 불려집니다. */
		public abstract void disconnected(String host, int port);
		/** 서버에 연결 실패 했을 때 불려집니다. */
		public abstract void connecterror(String message, String host, int port);
	}

	public interface onLogin
	{
		/** 서버에 로그인에 성공 했을 때 불려집니다. */
		public abstract void loggedIn(String userID);
		/** 서버에서 로그아웃 했을 때 불려집니다. */
		public abstract void loggedOut();
		/** 서버에 로그인에 에러가 났을 때 불려집니다. */
		public abstract void loginError(String message);

	}

	public interface onUpload
	{
		/** 서버에 업로드 할 파일을 업로드 시도를 할 때 불려집니다. */
		public abstract void tryUpload(String directory, String filename);
		/** 서버에 업로드 할 파일을 성공적으로 업로드 했을 때 불려집니다. */
		public abstract void success(String directory, String filename);
		/** 서버에 업로드 할 파일을 데이터 채널에서 에러가 났을 때 불려집니다. */
		public abstract void error(String message, String directory, String filename);
	}

	public interface onFTPCommand
	{
		/** 서버에 보낼 커맨드를 보냈을 때 불려집니다. */
		public abstract void sendCommand(String commandLine);
		/** 서버에 보낸 커맨드의 응답 값을 받았을 때 불려집니다. */
		public abstract void receiveMessage(String messageLine);
	}

	/**
	 * Numeric FTP reply codes compared against the first three digits of a reply.
	 */
	public static enum FTPResultCode
	{
		RETRY_MARKER(110),
		REDAY_SOON(120),
		ALREADY_CONNECTED_DATA_SOCKET(125),
		DATA_OK(150),
		OK(200),
		UNUSED(202),
		STAT_OK(211),
		DIR_OK(212),
		FILE_OK(213),
		HELP_OK(214),
		SYST_OK(215),
		CONNECT_OK(220),
		QUIT_OK(221),
		DATA_OK_BUT_NOT_TRANSFER(225),
		DATA_CLOSE(226),
		PASV_OK(227),
		LOGIN_OK(230),
		CWD_OK(250),
		PWD_OK(257),
		PASSWORD_REQUIRE(331),
		LOGIN_REQUIRE(332),
		REST_REQUIRE(350),
		IDLE_TIMEOUT_CLOSE(421),
		CAN_NOT_OPEN_DATA(425),
		ABORT_CONNECTION(426),
		DONT_USE_FILE(450),
		ABORT_OCCUR_ERROR(451),
		ABORT_SPACE_NOT_ENOUGH(452),
		NOT_UNDERSTOOD(500),
		INVALID_ARGUMENTS(501),
		UNKNOWN_OR_NOT_IMPLEMENTED_COMMAND(502),
		INCORRECT_CMD_SEQ(503),
		INCORRECT_ARGUMENTS(504),
		LOGIN_INCORRECT(530),
		LOGIN_REQUIRE_ACCESS_FILE(532),
		NO_SUCH_OR_NOT_SUPORRTED_NOW(550),
		STOP_REQUEST(551),
		STOP_FILE_REQUEST(552),
		NO_ACTION_REQUEST(553);

		public final int value;
		
		FTPResultCode(int value)
		{
			this.value = value;
		}
	}

	/**
	 * The constant names are sent as the TYPE argument, so they must stay exactly A and I.
	 */
	public static enum FTPFileMode
	{
		A,
		I;

		public static final FTPFileMode ASCII = A;
		public static final FTPFileMode BINARY = I;

		public final String getCommand()
		{
			return name();
		}
	}
}
