#!/usr/bin/env python3
"""
Stand-in for the eFormBot recognition server that OZEFormBotCore_Server posts to (the form names
its address). It runs on this machine: `server.py KEY` listens on 127.0.0.1 on a free port and
prints that port on its first line, then each request text that /instant gets, one a line.

POST /auth     {"client", "timestamp", "signature"}: the signature must be the Base64 HMAC-SHA256
               of "client::timestamp" with KEY; answers {"token": ...}, else 401.
POST /instant  the request text (JSON) with "Authorization: <token>": {"input": {"text": what the
               user said, and for a check item its labels "check_yes", "check_no"}}. It answers
               the item's value as the form reads it (the whole body is the value): for a check
               item "::true" when the text is its yes label, "::false" when it is its no label
               (case and spaces aside); else the text. 401 without a token it gave, 400 for a text
               that is no JSON object with an "input" holding a "text".
It understands nothing: its answer is made only of what it was sent.
"""
import base64
import hashlib
import hmac
import json
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

KEY = sys.argv[1].encode() if len(sys.argv) > 1 else b""
TOKENS = set()


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body=None):
        if isinstance(body, str):
            data, kind = body.encode(), "text/plain"
        else:
            data, kind = (json.dumps(body).encode() if body is not None else b""), "application/json"
        self.send_response(code)
        self.send_header("Content-Type", kind + "; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        text = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        try:
            request = json.loads(text)
        except ValueError:
            request = None
        if self.path == "/auth":
            if not isinstance(request, dict):
                return self.answer(400)
            message = "%s::%s" % (request.get("client"), request.get("timestamp"))
            signature = base64.b64encode(hmac.new(KEY, message.encode(), hashlib.sha256).digest()).decode()
            if not hmac.compare_digest(signature, str(request.get("signature"))):
                return self.answer(401)
            token = secrets.token_hex(16)
            TOKENS.add(token)
            return self.answer(200, {"token": token})
        if self.path == "/instant":
            print(text, flush=True)
            if self.headers.get("Authorization") not in TOKENS:
                return self.answer(401)
            item = request.get("input") if isinstance(request, dict) else None
            if not isinstance(item, dict) or not isinstance(item.get("text"), str):
                return self.answer(400)
            said = item["text"].strip().casefold()
            for label, value in (("check_yes", "::true"), ("check_no", "::false")):
                if label in item and str(item[label]).strip().casefold() == said:
                    return self.answer(200, value)
            return self.answer(200, item["text"])
        self.answer(404)

    def log_message(self, format, *args):
        pass


server = ThreadingHTTPServer(("127.0.0.1", 0), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
